/*
 * Shows posts from followed users with HotTopicsAdapter's behaviour unchanged.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.content.Context;

/**
 * 关注的人的微博列表，与热门话题相同
 */
public class ConcernedTopicsAdapter extends HotTopicsAdapter {

	public ConcernedTopicsAdapter(Context context, String TAG) {
		super(context, TAG);
	}
}
