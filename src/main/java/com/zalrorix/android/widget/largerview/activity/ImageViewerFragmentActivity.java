/*
 * Shows one image full screen on black, scaled to fit, loading the URL from the imageUrl intent
 * extra through the shared AsyncTaskLoaderImage.
 */
package com.zalrorix.android.widget.largerview.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalrorix.android.util.AsyncTaskLoaderImage;

/**
 * 全屏显示"imageUrl"的图片
 */
public class ImageViewerFragmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		AsyncTaskLoaderImage.getInstance(this).loadAsync(null, getIntent().getStringExtra("imageUrl"),
				new AsyncTaskLoaderImage.BitmapImageCallback() {
					@Override
					public void onImageLoaded(final Bitmap bitmap, String imageUrl) {
						// The loader calls back on its own thread, so the bitmap is set on the UI
						// thread; a null bitmap leaves the view empty.
						runOnUiThread(new Runnable() {
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				});
	}
}
