package com.zalrorix.portals_package3808;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrorix.portals_package3808.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package3808.views.BaseView;
import com.zalrorix.portals_package3808.views.CompanyPage;
import com.zalrorix.portals_package3808.views.ExhibitionPage;
import com.zalrorix.portals_package3808.views.IndustryNews;

import java.util.List;

/**
 * 主界面：底部按钮切换资讯、黄页、展会各页
 */
public class PortalsActivity extends Activity {

	/** 黄页分类，周边地图页读取 */
	public static List<YellowCategory> ycList;

	private FrameLayout content;
	private IndustryNews newsPage;
	private CompanyPage companyPage;
	private ExhibitionPage exhibitionPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portals_activity);
		content = (FrameLayout) findViewById(R.id.portals_content);
		newsPage = new IndustryNews(this);
		View.OnClickListener tabs = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tab_news) {
					show(newsPage.loadView(null));
				} else if (v.getId() == R.id.tab_yellow) {
					if (companyPage == null) {
						companyPage = new CompanyPage(PortalsActivity.this);
						companyPage.loadView(null);
					}
					show(companyPage);
				} else if (v.getId() == R.id.tab_exhibition) {
					if (exhibitionPage == null) {
						exhibitionPage = new ExhibitionPage(PortalsActivity.this);
						exhibitionPage.loadView(null);
					}
					show(exhibitionPage);
				}
			}
		};
		findViewById(R.id.tab_news).setOnClickListener(tabs);
		findViewById(R.id.tab_yellow).setOnClickListener(tabs);
		findViewById(R.id.tab_exhibition).setOnClickListener(tabs);
		show(newsPage.loadView(null));
	}

	private void show(BaseView page) {
		content.removeAllViews();
		content.addView(page.getMainView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		newsPage.cancelTimer();
	}
}
