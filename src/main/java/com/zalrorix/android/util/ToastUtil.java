/*
 * Shows short toasts, either from given text or from a string resource looked up by name through
 * ResourceUtil.
 */
package com.zalrorix.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/** resName为字符串资源名 */
	public static void warnMessageById(Context context, String resName) {
		// An unknown resName throws from ResourceUtil instead of showing a toast.
		warnMessageByStr(context, ResourceUtil.getInstance(context).getString(resName));
	}

	public static void warnMessageByStr(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
