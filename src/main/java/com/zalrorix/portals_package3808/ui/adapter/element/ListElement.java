/*
 * Contract for list row views: build once, then bind items.
 */
package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;

public interface ListElement {
	public void initView(Context context);
	public void updateView(Object item, String TAG);
}
