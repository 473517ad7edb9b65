/*
 * Reads the server addresses from string resources. Each getInstance call makes a fresh object
 * that holds the application context, so no activity is retained.
 */
package com.zalrorix.portals_package3808.utils;

import android.content.Context;

import com.zalrorix.portals_package3808.R;

/**
 * 服务器地址，均取自字符串设置
 */
public class UrlControlUtil {

	private Context context;

	private UrlControlUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static UrlControlUtil getInstance(Context context) {
		return new UrlControlUtil(context);
	}

	public String getMainUrl() {
		return context.getString(R.string.main_url);
	}

	public String getMainUrlDomainName() {
		return context.getString(R.string.main_url_domain);
	}

	public String getMemberUrl() {
		return context.getString(R.string.member_url);
	}
}
