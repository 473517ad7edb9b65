/*
 * Unit of work for MultiNetConnection: doTask runs in the background and subclasses set result,
 * while tag identifies the task to the callbacks.
 */
package com.zalrorix.framework.multi;

/**
 * MultiNetConnection中的一个下载任务
 */
public abstract class NetTask {

	protected Object tag;
	protected Object result;

	public NetTask(Object tag) {
		this.tag = tag;
	}

	/** 在后台线程执行，成功返回true */
	public abstract boolean doTask();

	public Object getTag() {
		return tag;
	}

	public Object getResult() {
		return result;
	}
}
