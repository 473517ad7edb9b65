/*
 * Callbacks DataAsyncTask invokes: preExecute and postExecute on the UI thread, doInBackground on
 * the worker before the request.
 */
package com.zalrorix.android.service.helper;

/**
 * 数据任务的回调
 */
public interface DataServiceHelper {

	void preExecute();

	Object doInBackground(Object... params);

	/** params为DataAsyncTaskPool.execute传入的参数 */
	void postExecute(String TAG, Object result, Object... params);
}
