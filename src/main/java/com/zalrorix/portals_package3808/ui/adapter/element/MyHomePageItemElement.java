/*
 * A friend-post row with a visible delete button; a click reports the id of the model last passed
 * to updateView.
 */
package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;
import android.view.View;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;

/**
 * 我的微博的一行：与好友微博相同，另有删除按钮
 */
public class MyHomePageItemElement extends FriendPageItemElement {

	public interface DeleteWeiboListener {
		void doDelete(String mwid);
	}

	private DeleteWeiboListener deleteWeiboListener;
	private String mwid;

	public MyHomePageItemElement(Context context) {
		super(context);
		View delete = findViewById(R.id.weibo_delete_btn);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made before a listener is set are dropped.
				if (deleteWeiboListener != null) {
					deleteWeiboListener.doDelete(mwid);
				}
			}
		});
	}

	public void setDeleteWeiboListener(DeleteWeiboListener deleteWeiboListener) {
		this.deleteWeiboListener = deleteWeiboListener;
	}

	@Override
	public void updateView(Object object, String TAG) {
		super.updateView(object, TAG);
		// The id is stored as text. It stays null until the first updateView, and each rebind of a
		// recycled row overwrites it.
		mwid = "" + ((UserWeiboModel) object).getId();
	}
}
