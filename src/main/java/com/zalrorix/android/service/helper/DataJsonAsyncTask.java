/*
 * DataAsyncTask subtype with no behavior of its own; it passes tag, callback and helper to the
 * base constructor.
 */
package com.zalrorix.android.service.helper;

public class DataJsonAsyncTask extends DataAsyncTask {

	public DataJsonAsyncTask(String tag, DataServiceHelper serviceHelper, BaseDataHelper jsonHelper) {
		super(tag, serviceHelper, jsonHelper);
	}
}
