/*
 * Runs one AbstractBaseParser request on an AsyncTask and hands the parsed entity, or null on
 * failure, to the result interface on the UI thread.
 */
package com.zalrorix.framework.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 一次XML请求：execute(url)，结果交给NetTaskResultInterface
 */
public class NetTask extends AsyncTask<String, Void, BaseEntity> {

	private NetTaskResultInterface resultInterface;
	private AbstractBaseParser parser;

	public NetTask(NetTaskResultInterface resultInterface, AbstractBaseParser parser, Context context) {
		this.resultInterface = resultInterface;
		this.parser = parser;
	}

	@Override
	protected BaseEntity doInBackground(String... urls) {
		// Only the first URL is used; at least one must be passed to execute.
		return parser.request(urls[0]);
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		resultInterface.netTaskResultInterface(result);
	}
}
