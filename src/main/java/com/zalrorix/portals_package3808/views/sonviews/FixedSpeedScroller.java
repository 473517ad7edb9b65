/*
 * A Scroller whose every scroll takes mDuration milliseconds, 250 by default, whatever duration
 * the caller requests.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时长的Scroller，用于广告轮播
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 250;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setmDuration(int duration) {
		this.mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is replaced here, so setmDuration is the only way to change the
		// speed.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
