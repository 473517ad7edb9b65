/*
 * Base class for pages that need login; showInputPassWordDialog starts LoginActivity.
 */
package com.zalrorix.portals_package3808.views;

import android.app.Activity;
import android.content.Intent;

import com.zalrorix.portals_package3808.views.sonviews.LoginActivity;

/**
 * 需要登录的页面的基类
 */
public class BaseActivity extends Activity {

	/** 打开登录页面 */
	public void showInputPassWordDialog() {
		startActivity(new Intent(this, LoginActivity.class));
	}
}
