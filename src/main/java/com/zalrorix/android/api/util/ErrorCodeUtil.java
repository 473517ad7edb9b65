/*
 * Maps a server error code to the app's string resource named error_<code>, or load_fail when the
 * code is null or empty.
 */
package com.zalrorix.android.api.util;

import android.content.Context;

/**
 * 把服务器的错误码或消息转换成提示文字
 */
public class ErrorCodeUtil {

	public static String convertErrorCode(Context context, String code) {
		String name = (code == null || code.length() == 0) ? "load_fail" : "error_" + code;
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		// getIdentifier gives 0 when no such resource exists, and the raw code, possibly null, is
		// then returned.
		return id != 0 ? context.getString(id) : code;
	}
}
