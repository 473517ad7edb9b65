/*
 * DataAsyncTask subtype with no behavior of its own; it passes tag, callback and helper to the
 * base constructor.
 */
package com.zalrorix.android.service.helper;

public class DataXmlAsyncTask extends DataAsyncTask {

	public DataXmlAsyncTask(String tag, DataServiceHelper serviceHelper, BaseDataHelper xmlHelper) {
		super(tag, serviceHelper, xmlHelper);
	}
}
