/*
 * Stores the logged-in user's id in the private "user" preferences.
 */
package com.zalrorix.portals_package3808.utils;

import android.content.Context;

/**
 * 保存的登录用户
 */
public class SharedPreferencesUtil {

	private static final String NAME = "user";

	public static String getUserId(Context context) {
		// Returns an empty string when nothing has been saved.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("userId", "");
	}

	public static void saveUserId(Context context, String userId) {
		// commit writes synchronously before returning.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("userId", userId).commit();
	}
}
