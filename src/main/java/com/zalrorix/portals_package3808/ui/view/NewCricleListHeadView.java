/*
 * Header for the circle list. It shows a member's name, background and avatar from a
 * CricleMainListModel, forwards taps on the hot and follow buttons as 1 and 2, and opens
 * MyHomePageSettingActivity when the avatar is tapped. Images load through the shared
 * AsyncTaskLoaderImage under the TAG given to initData. Every URL requested is recorded so that
 * recycleBitmaps can release those bitmaps under the same TAG.
 */
package com.zalrorix.portals_package3808.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.CricleMainListModel;
import com.zalrorix.portals_package3808.ui.MyHomePageSettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子列表的头部：会员的背景图、头像和名字，热门（1）和关注（2）按钮；点头像打开设置
 */
public class NewCricleListHeadView extends LinearLayout {

	public interface ChangeButListener {
		void choiceBut(int position);
	}

	private ChangeButListener changeButListener;
	private ImageView background;
	private ImageView icon;
	private TextView name;
	private String TAG;
	/**
	 * Only the keys matter; the values stay null.
	 */
	private Map<String, String> urls = new HashMap<String, String>();

	public NewCricleListHeadView(final Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.cricle_list_head_view, this, true);
		background = (ImageView) findViewById(R.id.head_background_img);
		icon = (ImageView) findViewById(R.id.head_icon_img);
		name = (TextView) findViewById(R.id.head_name_text);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MyHomePageSettingActivity.class));
			}
		});
		// Hot reports position 1 and follow reports position 2.
		choice(R.id.head_hot_btn, 1);
		choice(R.id.head_follow_btn, 2);
	}

	private void choice(int buttonId, final int position) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are dropped.
				if (changeButListener != null) {
					changeButListener.choiceBut(position);
				}
			}
		});
	}

	public void setChangeButListener(ChangeButListener changeButListener) {
		this.changeButListener = changeButListener;
	}

	public void initData(CricleMainListModel model, String TAG) {
		// TAG is set before loading because load and recycleBitmaps both key on it.
		this.TAG = TAG;
		name.setText(model.getUserName());
		load(model.getBackground(), background);
		load(model.getUserIcon(), icon);
	}

	private void load(String url, final ImageView view) {
		// A null or empty URL is skipped and not recorded, which leaves the layout's default
		// image.
		if (url == null || url.length() == 0) {
			return;
		}
		urls.put(url, null);
		AsyncTaskLoaderImage.getInstance(getContext()).loadAsync(TAG, url, new AsyncTaskLoaderImage.BitmapImageCallback() {
			@Override
			public void onImageLoaded(final Bitmap bitmap, String imageUrl) {
				// post moves the update onto this view's UI thread, whatever thread the loader
				// calls back on. A null bitmap keeps the current image.
				post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void recycleBitmaps() {
		// This relies on initData having run, since both TAG and the recorded URLs come from it.
		AsyncTaskLoaderImage.getInstance(getContext()).recycleBitmaps(TAG, urls);
	}
}
