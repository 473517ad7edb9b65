/*
 * Application class that runs Constants.init before any activity starts and holds one shared
 * object that callers set and read.
 */
package com.zalrorix.portals_package3808;

import android.app.Application;

import com.zalrorix.portals_package3808.constants.Constants;

/**
 * 应用：读取设置，保存资讯详情翻页用的列表
 */
public class MyApp extends Application {

	private Object model;

	@Override
	public void onCreate() {
		super.onCreate();
		Constants.init(this);
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}
}
