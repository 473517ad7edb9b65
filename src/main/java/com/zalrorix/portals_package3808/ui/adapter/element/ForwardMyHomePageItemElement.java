package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;

/**
 * 我转发的微博的一行
 */
public class ForwardMyHomePageItemElement extends MyHomePageItemElement {

	public interface ForwardDeleteWeiboListener {
		void fDoDelete(String mwid);
	}

	public ForwardMyHomePageItemElement(Context context) {
		super(context);
	}

	public void setfDeleteWeiboListener(final ForwardDeleteWeiboListener listener) {
		setDeleteWeiboListener(new DeleteWeiboListener() {
			@Override
			public void doDelete(String mwid) {
				listener.fDoDelete(mwid);
			}
		});
	}
}
