/*
 * A plain Gallery that has only the Context constructor, so layouts cannot inflate it.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.content.Context;
import android.widget.Gallery;

/**
 * 产品图片的Gallery
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}
}
