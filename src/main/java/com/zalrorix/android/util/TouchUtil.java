/*
 * Enlarges a view's touch area through its parent's TouchDelegate.
 */
package com.zalrorix.android.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchUtil {

	/** 把view的点击区域向四周扩大px */
	public static void createTouchDelegate(final View view, final int px) {
		final View parent = (View) view.getParent();
		// Posted to the parent so the hit rect is read after layout; the view must already have a
		// parent.
		parent.post(new Runnable() {
			public void run() {
				Rect rect = new Rect();
				view.getHitRect(rect);
				// A negative inset grows the rect: px 20 turns (100,100,200,150) into
				// (80,80,220,170).
				rect.inset(-px, -px);
				parent.setTouchDelegate(new TouchDelegate(rect, view));
			}
		});
	}
}
