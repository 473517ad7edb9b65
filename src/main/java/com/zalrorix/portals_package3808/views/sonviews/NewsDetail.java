/*
 * Adapts a single news item to the shared detail screen by making the "news" extra both a one-item
 * model and an INTENT_MODEL extra.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import com.zalrorix.portals_package3808.MyApp;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.ui.NewsDetailActivity;

import java.util.Vector;

/**
 * 专题中的一条资讯：取"news"，以只含这一条的列表打开资讯详情
 */
public class NewsDetail extends NewsDetailActivity {

	@Override
	protected void initData() {
		InformationItem news = (InformationItem) getIntent().getSerializableExtra("news");
		Vector<InformationItem> list = new Vector<InformationItem>();
		list.add(news);
		((MyApp) getApplication()).setModel(list);
		getIntent().putExtra(INTENT_MODEL, news);
		// Both are set before super.initData() so the parent's setup runs with them in place.
		super.initData();
	}
}
