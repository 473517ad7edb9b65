/*
 * A row for one of my own forwarded posts: it shows the post text from UserWeiboModel.getPost
 * above the forwarded original, and it exposes delete through its own listener type.
 */
package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;

/**
 * 我转发的微博的一行：我的话，下面是所转发的原文
 */
public class ForwardMyHomePageItemElement extends MyHomePageItemElement {

	public interface ForwardDeleteWeiboListener {
		void fDoDelete(String mwid);
	}

	private final TextView post;

	public ForwardMyHomePageItemElement(Context context) {
		super(context);
		// The text view comes from the inherited row layout and is made visible here.
		post = (TextView) findViewById(R.id.weibo_post_text);
		post.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateView(Object object, String TAG) {
		super.updateView(object, TAG);
		post.setText(((UserWeiboModel) object).getPost());
	}

	public void setfDeleteWeiboListener(final ForwardDeleteWeiboListener listener) {
		// Wraps the given listener in the base class's listener, replacing any listener set
		// earlier; the row's id is passed through unchanged.
		setDeleteWeiboListener(new DeleteWeiboListener() {
			@Override
			public void doDelete(String mwid) {
				listener.fDoDelete(mwid);
			}
		});
	}
}
