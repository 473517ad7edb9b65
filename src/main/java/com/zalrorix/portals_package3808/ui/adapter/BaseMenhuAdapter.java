/*
 * Holds the Context for list adapters so subclasses can inflate rows and reach resources.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class BaseMenhuAdapter extends BaseAdapter {

	protected Context context;

	public BaseMenhuAdapter(Context context) {
		this.context = context;
	}
}
