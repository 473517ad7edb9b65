/*
 * Starts a DataAsyncTask on AsyncTask's shared thread pool, so several tasks can run at once;
 * params reach the callbacks unchanged.
 */
package com.zalrorix.android.service.helper;

import android.os.AsyncTask;

/**
 * 在线程池中执行数据任务，params原样交给回调
 */
public class DataAsyncTaskPool {

	public void execute(DataAsyncTask task, Object... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
