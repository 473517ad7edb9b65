/*
 * Looks up resource IDs in the app package by name and type through getIdentifier; each
 * getInstance call wraps the context in a fresh instance.
 */
package com.zalrorix.android.util;

import android.content.Context;

/**
 * 按名字查找资源
 */
public class ResourceUtil {

	private Context context;

	private ResourceUtil(Context context) {
		this.context = context;
	}

	public static ResourceUtil getInstance(Context context) {
		return new ResourceUtil(context);
	}

	private int getId(String name, String type) {
		// Returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getAnimId(String name) {
		return getId(name, "anim");
	}

	public String getString(String name) {
		// An unknown name gives ID 0, and getString then throws Resources.NotFoundException.
		return context.getString(getId(name, "string"));
	}
}
