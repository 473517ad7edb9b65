/*
 * Fills a shared simple detail layout for one supply or demand entry. onCreate only maps the
 * item's fields onto showDetail, which is static and public so it can fill the same layout for any
 * activity.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.opportunity.OpportunityItem;

/**
 * 一条供求信息（"opportunity"）
 */
public class OppertunityDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpportunityItem item = (OpportunityItem) getIntent().getSerializableExtra("opportunity");
		// A belong_id equal to "1" picks the supply title; any other value, null included, picks
		// the demand title. The info line is the company, two spaces, then the date.
		showDetail(this, "1".equals(item.getBelong_id()) ? R.string.supply_offer : R.string.demand_offer,
				item.getTitle(), item.getCompany() + "  " + item.getDate(), item.getContent(), item.getContent_url());
	}

	/** 详情页：标题、信息、内容和内容页 */
	public static void showDetail(final Activity activity, int screenTitle, String title, String info, String content,
			String url) {
		// Must come first, because every findViewById below searches this layout.
		activity.setContentView(R.layout.simple_detail_activity);
		((TextView) activity.findViewById(R.id.titlestr)).setText(screenTitle);
		activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button just closes the activity that was passed in.
				activity.finish();
			}
		});
		((TextView) activity.findViewById(R.id.detail_title)).setText(title);
		((TextView) activity.findViewById(R.id.detail_info)).setText(info);
		((TextView) activity.findViewById(R.id.detail_content)).setText(content);
		// A null or empty url leaves the web view unloaded.
		if (url != null && url.length() > 0) {
			((android.webkit.WebView) activity.findViewById(R.id.content_webview)).loadUrl(url);
		}
	}
}
