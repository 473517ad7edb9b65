/*
 * Base activity that sets TAG to the runtime class's simple name and gets a ResourceUtil in
 * onCreate. It declares the three setup steps that subclasses implement. Nothing here calls them;
 * the subclass decides when they run.
 */
package com.zalrorix.portals_package3808.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.android.util.ResourceUtil;

/**
 * 页面基类：子类在onCreate中依次调用initData、initViews、initWidgetActions
 */
public abstract class BaseFragmentActivity extends Activity {

	protected String TAG;
	protected ResourceUtil resourceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
		resourceUtil = ResourceUtil.getInstance(this);
	}

	protected abstract void initData();

	protected abstract void initViews();

	protected abstract void initWidgetActions();
}
