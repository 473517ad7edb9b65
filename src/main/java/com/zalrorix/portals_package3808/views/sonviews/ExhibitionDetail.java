/*
 * Shows the Exhibition passed under "mExhibition" on the shared detail page.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;

/**
 * 一个展会（"mExhibition"）：名称、日期、分类和内容页
 */
public class ExhibitionDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Exhibition exhibition = (Exhibition) getIntent().getSerializableExtra("mExhibition");
		// The subtitle is the category, two spaces, then the date, with each part dropped when
		// null. Category A and date D give "A  D"; no category gives just "D". The body text is
		// empty, and the content URL is passed last.
		OppertunityDetail.showDetail(this, R.string.exhibition_detail, exhibition.getTitle(),
				(exhibition.getCategoryName() == null ? "" : exhibition.getCategoryName() + "  ")
						+ (exhibition.getDate() == null ? "" : exhibition.getDate()), "",
				exhibition.getContentUrl());
	}
}
