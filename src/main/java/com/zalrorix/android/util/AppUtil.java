/*
 * Returns the application package name of the given context.
 */
package com.zalrorix.android.util;

import android.content.Context;

public class AppUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
