/*
 * Main screen: a FrameLayout shows one page at a time, switched by tab buttons, with a circle tab
 * that needs a login and a keyword search over a chosen section. The news page is built at once
 * and shown first; the yellow-page and exhibition pages are built on first use and then reused.
 * Search runs a framework NetTask with a parser chosen by section and opens SearchResultActivity
 * with the parsed entity; onDestroy stops the timers of the pages that exist.
 */
package com.zalrorix.portals_package3808;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.blog.BlogListParse;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.parse.job.JobParse;
import com.zalrorix.portals_package3808.parse.opportunity.OpportunityParse;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package3808.parse.yellow1_4.YellowParse1_4;
import com.zalrorix.portals_package3808.ui.NewCricleActivity;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;
import com.zalrorix.portals_package3808.views.BaseView;
import com.zalrorix.portals_package3808.views.CompanyPage;
import com.zalrorix.portals_package3808.views.ExhibitionPage;
import com.zalrorix.portals_package3808.views.IndustryNews;
import com.zalrorix.portals_package3808.views.sonviews.LoginActivity;
import com.zalrorix.portals_package3808.views.sonviews.SearchResultActivity;

import java.util.List;

/**
 * 主界面：底部按钮切换资讯、黄页、展会各页，打开圈子；顶部按栏目搜索
 */
public class PortalsActivity extends Activity {

	/** 黄页分类，周边地图页读取 */
	public static List<YellowCategory> ycList;

	/**
	 * Request code that marks a login started from the circle tab.
	 */
	private static final int LOGIN_FOR_CIRCLE = 1;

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
					// loadView runs again on each click of the news tab, unlike the other two
					// pages.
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
		findViewById(R.id.tab_circle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 圈子要登录：未登录先打开登录页，登录成功后再进圈子
				if (SharedPreferencesUtil.getUserId(PortalsActivity.this).isEmpty()) {
					// An empty stored user ID means nobody is logged in.
					startActivityForResult(new Intent(PortalsActivity.this, LoginActivity.class), LOGIN_FOR_CIRCLE);
				} else {
					startActivity(new Intent(PortalsActivity.this, NewCricleActivity.class));
				}
			}
		});
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		show(newsPage.loadView(null));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a login that returns RESULT_OK opens the circle; a cancelled login stays on this
		// screen.
		if (requestCode == LOGIN_FOR_CIRCLE && resultCode == RESULT_OK) {
			startActivity(new Intent(this, NewCricleActivity.class));
		}
	}

	/** 取所选栏目搜索结果的第一页，交给搜索结果页 */
	private void search() {
		final String keyWord = ((EditText) findViewById(R.id.search_keyword)).getText().toString().trim();
		// The spinner position indexes search_section_ids, so that array must line up with the
		// spinner's entries.
		final String section = getResources().getStringArray(R.array.search_section_ids)[((Spinner) findViewById(
				R.id.search_section)).getSelectedItemPosition()];
		String url = UrlControlUtil.getInstance(this).getMainUrl();
		AbstractBaseParser parser;
		// Sections 1, 3 and 8 use the main URL with Constants.companyId, 5 uses the member URL,
		// and any other ID goes to YellowParse1_4 as its first argument.
		if (section.equals("1")) {
			parser = new IndustryNewsParse(Constants.companyId, "1", "20", "", "1", keyWord, "", "");
		} else if (section.equals("3")) {
			parser = new OpportunityParse(Constants.companyId, "3", "20", "", "1", keyWord, "");
		} else if (section.equals("5")) {
			parser = new BlogListParse(keyWord, "");
			url = UrlControlUtil.getInstance(this).getMemberUrl();
		} else if (section.equals("8")) {
			parser = new JobParse(Constants.companyId, "8", "20", "", "1", keyWord, "");
		} else {
			parser = new YellowParse1_4(section, "1", "20", keyWord, "", "", "", "");
		}
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.loading));
		// The result arrives on the UI thread; the dialog is closed first so it also closes on
		// failure.
		NetTask task = new NetTask(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				dialog.closeProgressDialog();
				if (entity == null) {
					Toast.makeText(PortalsActivity.this, R.string.neterror2, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(PortalsActivity.this, SearchResultActivity.class);
				// The entity goes as a Serializable extra, which BaseEntity allows; empty strings
				// fill the filter extras.
				intent.putExtra("section", section).putExtra("keyWord", keyWord).putExtra("categoryID", "")
						.putExtra("isVip", "").putExtra("beginTime", "").putExtra("endTime", "").putExtra("entity", entity);
				startActivity(intent);
			}
		}, parser, this);
		// Shown before execute, so cancelling the dialog can cancel the running task.
		dialog.showProgressDialog(task);
		task.execute(url);
	}

	private void show(BaseView page) {
		// Only one page view is attached at a time.
		content.removeAllViews();
		content.addView(page.getMainView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// newsPage always exists here; the other pages exist only if their tab was opened.
		newsPage.cancelTimer();
		if (exhibitionPage != null) {
			exhibitionPage.cancelTimer();
		}
	}
}
