/*
 * Runs NetTasks one after another on one AsyncTask, reporting each success on the UI thread as it
 * finishes and the list of failures at the end; ran counts how many tasks the loop reached, so
 * tasks appended later can be picked up.
 */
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
	/** 循环执行了的任务数 */
	private int ran;

	public MultiNetConnection(MultiNetResultInterface resultInterface, List<NetTask> tasks, Context context) {
		this.resultInterface = resultInterface;
		this.tasks = tasks;
	}

	@Override
	protected List<NetTask> doInBackground(String... params) {
		List<NetTask> failTask = new ArrayList<NetTask>();
		// tasks.size() is read on each pass, so tasks appended during the loop run too; cancelling
		// stops the loop before the next task.
		for (int i = 0; i < tasks.size() && !isCancelled(); i++) {
			NetTask task = tasks.get(i);
			if (task.doTask()) {
				publishProgress(task);
			} else {
				failTask.add(task);
			}
			ran = i + 1;
		}
		return failTask;
	}

	@Override
	protected void onProgressUpdate(NetTask... values) {
		resultInterface.NetResultSuccessInterface(values[0]);
	}

	@Override
	protected void onPostExecute(List<NetTask> failTask) {
		// 循环结束后、本方法之前加入的任务由一个新的连接执行
		if (ran < tasks.size()) {
			// Example: 3 tasks ran so ran is 3, and a fourth added before this method starts a new
			// connection over a copy holding just that task.
			new MultiNetConnection(resultInterface, new ArrayList<NetTask>(tasks.subList(ran, tasks.size())), null)
					.execute("");
		}
		resultInterface.NetResultOverInterface(failTask);
	}
}
