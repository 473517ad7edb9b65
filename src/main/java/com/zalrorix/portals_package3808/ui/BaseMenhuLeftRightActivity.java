/*
 * Fixes the setup order for subclasses: after the base onCreate it calls initData, then initViews,
 * then initWidgetActions.
 */
package com.zalrorix.portals_package3808.ui;

import android.os.Bundle;

public abstract class BaseMenhuLeftRightActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initWidgetActions();
	}

}
