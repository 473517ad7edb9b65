/*
 * Describes one request for DataAsyncTask: subclasses give the URL, content type and body, parse a
 * reply string, and may supply local data as a fallback.
 */
package com.zalrorix.android.service.helper;

import android.content.Context;

/**
 * 一个请求：地址、请求体、解析，和本地数据
 */
public abstract class BaseDataHelper {

	protected Context context;

	public BaseDataHelper(Context context) {
		this.context = context;
	}

	public abstract String getUrl();

	public abstract String getContentType();

	public abstract String createReqBody();

	public abstract Object parse(String reply);

	/** 本地数据，没有时为null */
	public String createLocal() {
		return null;
	}
}
