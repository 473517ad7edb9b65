package com.zalrorix.framework.multi;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次执行任务列表；运行中加入列表的任务也会执行
 */
public class MultiNetConnection extends AsyncTask<String, NetTask, List<NetTask>> {

	private MultiNetResultInterface resultInterface;
	private List<NetTask> tasks;

	public MultiNetConnection(MultiNetResultInterface resultInterface, List<NetTask> tasks, Context context) {
		this.resultInterface = resultInterface;
		this.tasks = tasks;
	}

	@Override
	protected List<NetTask> doInBackground(String... params) {
		List<NetTask> failTask = new ArrayList<NetTask>();
		for (int i = 0; i < tasks.size() && !isCancelled(); i++) {
			NetTask task = tasks.get(i);
			if (task.doTask()) {
				publishProgress(task);
			} else {
				failTask.add(task);
			}
		}
		return failTask;
	}

	@Override
	protected void onProgressUpdate(NetTask... values) {
		resultInterface.NetResultSuccessInterface(values[0]);
	}

	@Override
	protected void onPostExecute(List<NetTask> failTask) {
		resultInterface.NetResultOverInterface(failTask);
	}
}
