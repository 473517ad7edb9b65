/*
 * Runs one BaseDataHelper request on an AsyncTask: preExecute on the UI thread, then in the
 * background the callback's doInBackground, a POST and parse, with helper.createLocal() as
 * fallback, and finally postExecute with the tag, result and original params on the UI thread.
 */
package com.zalrorix.android.service.helper;

import android.os.AsyncTask;

import com.zalrorix.android.util.LibIOUtil;

/**
 * 用helper请求数据，结果交给DataServiceHelper.postExecute
 */
public abstract class DataAsyncTask extends AsyncTask<Object, Void, Object> {

	private String tag;
	private DataServiceHelper serviceHelper;
	private BaseDataHelper helper;
	private DataMode dataMode = DataMode.SERVER_LOCAL;
	private boolean serverMode;
	private Object[] params;

	public DataAsyncTask(String tag, DataServiceHelper serviceHelper, BaseDataHelper helper) {
		this.tag = tag;
		this.serviceHelper = serviceHelper;
		this.helper = helper;
	}

	@Override
	protected void onPreExecute() {
		serviceHelper.preExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Kept so onPostExecute can pass the same params on to postExecute.
		this.params = params;
		serviceHelper.doInBackground(params);
		// LOCAL skips the network; SERVER and the default SERVER_LOCAL POST first, and an
		// exception from the POST or from parse lands in the catch.
		if (dataMode != DataMode.LOCAL) {
			try {
				String reply = LibIOUtil.post(helper.getUrl(), helper.getContentType(), helper.createReqBody());
				serverMode = true;
				return helper.parse(reply);
			} catch (Exception e) {
				e.printStackTrace();
				// SERVER gives up with null; SERVER_LOCAL falls through to the local data.
				if (dataMode == DataMode.SERVER) {
					return null;
				}
			}
		}
		String local = helper.createLocal();
		// No local data gives null, which reaches postExecute like a failed request.
		return local == null ? null : helper.parse(local);
	}

	@Override
	protected void onPostExecute(Object result) {
		serviceHelper.postExecute(tag, result, params);
	}

	public boolean isServerMode() {
		return serverMode;
	}

	public DataMode getDataMode() {
		return dataMode;
	}
}
