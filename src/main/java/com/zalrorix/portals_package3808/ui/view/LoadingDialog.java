/*
 * A loading dialog built from the loading_dialog layout in the given theme; the two-argument
 * constructor makes it cancelable.
 */
package com.zalrorix.portals_package3808.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.zalrorix.portals_package3808.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		this(context, theme, true);
	}

	public LoadingDialog(Context context, int theme, boolean cancelable) {
		super(context, theme);
		setContentView(R.layout.loading_dialog);
		setCancelable(cancelable);
	}
}
