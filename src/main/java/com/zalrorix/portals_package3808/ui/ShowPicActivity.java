/*
 * Copies the show_pic extra into imageUrl on the same intent before calling the parent's onCreate,
 * so the value is in place when the parent starts.
 */
package com.zalrorix.portals_package3808.ui;

import android.os.Bundle;

import com.zalrorix.android.widget.largerview.activity.ImageViewerFragmentActivity;

/**
 * 全屏显示微博图片（"show_pic"）
 */
public class ShowPicActivity extends ImageViewerFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("imageUrl", getIntent().getStringExtra("show_pic"));
		super.onCreate(savedInstanceState);
	}
}
