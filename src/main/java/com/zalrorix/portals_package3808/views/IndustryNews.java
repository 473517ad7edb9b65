/*
 * Shows a news screen with a row of category buttons, a scrolling list of news items and an
 * auto-advancing advert carousel in the list header. loadView is the entry point: with no data it
 * starts a network request, and netTaskResultInterface feeds the parsed result back into loadView,
 * which builds the category row once and then rebuilds the list and the carousel. Tapping a
 * category refetches that category, and scrolling to the bottom appends the next page through a
 * separate callback. mNewsAll keeps the first result so that the ad list and a later return to it
 * need no request. The carousel timer is a Handler message that a page change re-arms.
 */
package com.zalrorix.portals_package3808.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.MyApp;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.adpater.ViewPagerAdapter;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.AdvisementItem;
import com.zalrorix.portals_package3808.entity.industrynews.CategoryItem;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.ui.NewsDetailActivity;
import com.zalrorix.portals_package3808.ui.adapter.IndustryInfoAdapter;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;
import com.zalrorix.portals_package3808.views.sonviews.FixedSpeedScroller;
import com.zalrorix.portals_package3808.views.sonviews.SpecialActivity;
import com.zalrorix.portals_package3808.views.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

public class IndustryNews extends BaseView implements NetTaskResultInterface,
		XListView.IXListViewListener {

	/**
	 * Data currently shown in the list; it is replaced each time loadView gets a non-null entity,
	 * including a category result.
	 */
	private com.zalrorix.portals_package3808.entity.industrynews.IndustryNews mIndustryNews = null;
	/** “全部”分类下的数据 */
	private com.zalrorix.portals_package3808.entity.industrynews.IndustryNews mNewsAll = null;
	/** 当前显示的分类id. */
	public Object selectedIndex = -1;
	private ViewPager viewPager;

	private LayoutInflater inflater = null;

	private MyProgressDialog myProgressDialog = null;

	private Vector<TextView> NewsSectionVec = new Vector<TextView>();
	/** 类别的按钮 */
	private LinearLayout mNewsSection = null;
	/** 该变量是其下所有内容的区域 */
	private LinearLayout NewsContentView = null;
	/** 新闻内容。列表 */
	private LinearLayout layout_ListView = null;

	/**
	 * Both stay -1 until an ad list with at least one entry is loaded.
	 */
	private int currentViewPagerIndex = -1;
	private int ViewPagerSize = -1;
	private IndustryInfoAdapter adapter;
	/**
	 * Same list object the adapter and click handler read; backMore appends further pages to it.
	 */
	private Vector<InformationItem> newsListItems;

	private Vector<AdvisementItem> adListItems;

	private XListView listView_News;
	private Activity activity;
	/**
	 * Static, so it is shared by every instance and holds the toString of the most recently
	 * constructed view.
	 */
	protected static String TAG;

	public IndustryNews(Activity activity) {
		TAG = this.toString();
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		mainView = (LinearLayout) inflater.inflate(R.layout.news, null);
		NewsContentView = (LinearLayout) mainView
				.findViewById(R.id.content_view);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
	}

	/**
	 * Cancels only a pending carousel tick; the next page change or touch release schedules it
	 * again.
	 */
	public void cancelTimer() {
		imageHandler.removeMessages(0);
	}

	public BaseView loadView(
			com.zalrorix.portals_package3808.entity.industrynews.IndustryNews mNews) {
		if (mNews != null) {

			// mIndustryNews is null only before the first successful load, so mNewsAll keeps that
			// first result and is never overwritten here.
			if (mIndustryNews == null) {
				/*
				 * mNewsAll：用以保存“全部”下的下拉，当在其他类别下需要重新“全部”时，即直接使用该变量
				 */
				mNewsAll = mNews;
			}
			mIndustryNews = mNews;
			newsListItems = mIndustryNews.getInfo_list();
			// Order matters: initMainNews creates viewPager, which intiEnterprise then uses.
			loadNewsSection();
			initMainNews();
			intiEnterprise();
		} else if (mNewsAll != null) {
			// 空指针时应该使用这个entity
			loadView(mIndustryNews);
		} else if (!isLock) {
			// Blocks repeat first-time requests until netTaskResultInterface or backMore clears
			// the flag.
			isLock = true;
			Constants.netWork(IndustryNews.this, new IndustryNewsParse(
					Constants.companyId, "1", "20"), myProgressDialog, activity);
		}
		return this;
	}

	/* 初始化顶部广告轮播 */
	private void intiEnterprise() {
		// Ads always come from the first loaded result, not from the category now shown.
		adListItems = mNewsAll.getAdvisementList();
		if (adListItems.size() > 0) {
			ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(activity);
			viewPager.setAdapter(pagerAdapter);
			pagerAdapter.refresh(adListItems);
			viewPager.setVisibility(View.VISIBLE);
			currentViewPagerIndex = 0;
			ViewPagerSize = adListItems.size();
			// Clears any pending tick so that reloading does not queue two timers, then advances
			// after 10 seconds.
			imageHandler.removeMessages(0);
			imageHandler.sendEmptyMessageDelayed(0, 10 * 1000);
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					ViewGroup parentView = (ViewGroup) v.getRootView()
							.findViewById(R.id.listView);// 设置ViewPager和ListView冲突BUG
					// Stops the list from taking the swipe so horizontal drags reach the
					// ViewPager.
					parentView.requestDisallowInterceptTouchEvent(true);
					if (event.getAction() == MotionEvent.ACTION_DOWN
							|| event.getAction() == MotionEvent.ACTION_MOVE) {
						// While a finger is down the carousel does not advance; the timer restarts
						// on release.
						imageHandler.removeMessages(0);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imageHandler.removeMessages(0);
						imageHandler.sendEmptyMessageDelayed(0, 10 * 1000);
					}
					return false;
				}
			});
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							// This resync lets imageHandler continue from a page the user swiped
							// to, and re-arming here is what keeps the auto-advance looping after
							// each programmatic setCurrentItem.
							currentViewPagerIndex = position;
							imageHandler.removeMessages(0);
							imageHandler.sendEmptyMessageDelayed(0, 10 * 1000);
						}

						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
		} else {
			viewPager.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Wraps around: with 3 ads, index 2 becomes 3, which is not below 3, so it returns
				// to 0.
				currentViewPagerIndex = currentViewPagerIndex + 1;
				if (currentViewPagerIndex >= ViewPagerSize) {
					currentViewPagerIndex = 0;
				}
				try {
					// Swaps the ViewPager's private scroller by reflection so the animated move
					// takes 300 ms; if that fails the stack trace is printed and the page still
					// changes at the default speed.
					Field mField = ViewPager.class
							.getDeclaredField("mScroller");
					mField.setAccessible(true);
					FixedSpeedScroller mScroller = new FixedSpeedScroller(
							viewPager.getContext(),
							new AccelerateInterpolator());
					// 通过反射将mScroller设置为我们自定义的Scroller.
					mScroller.setmDuration(300);// 单位为毫秒
					mField.set(viewPager, mScroller);
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewPager.setCurrentItem(currentViewPagerIndex);
				break;
			}
		};
	};

	/* 改变类别按钮的样式 */
	private void loadNewsSectionStyle() {
		for (int i = 0; i < mNewsSection.getChildCount(); i++) {
			TextView tv = (TextView) mNewsSection.getChildAt(i);
			// A tab is highlighted when its tag equals selectedIndex, and the first tab also when
			// selectedIndex equals the Integer 0.
			if ((tv.getTag().equals(selectedIndex))
					|| (i == 0 && selectedIndex.equals(0))) {
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.buttonbg);
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * 拖动显示新闻类别按钮列表。
	 */
	private void loadNewsSection() {
		// Buttons are built only on the first load; later loads, including category results, keep
		// the existing row.
		if (mNewsSection == null) {
			NewsSectionVec.clear();
			mNewsSection = (LinearLayout) mainView
					.findViewById(R.id.news_section);
			mainView.findViewById(R.id.hslide).setVisibility(View.VISIBLE);
			Vector<CategoryItem> newsTypes = mIndustryNews.getCategoryList();

			if ((newsTypes != null) && (newsTypes.size() > 0)) {
				for (int i = 0; i < newsTypes.size(); i++) {
					TextView textView = (TextView) inflater.inflate(
							R.layout.buttontext, null);
					textView.setText(newsTypes.get(i).getCategory_name());
					textView.setTag(newsTypes.get(i).getCategory_id());
					textView.setId(i);
					textView.setOnClickListener(clickItem);
					// Highlights the default category, or the first button when the default index
					// is the empty string.
					if (mIndustryNews.getDefaultIndex().equals(
							newsTypes.get(i).getCategory_id())
							|| (mIndustryNews.getDefaultIndex().equals("") && (i == 0))) {
						textView.setTextColor(Color.WHITE);
						textView.setBackgroundResource(R.drawable.buttonbg);
					} else {
						textView.setBackgroundResource(0);
					}
					// android添加控件时设置宽高
					LinearLayout.LayoutParams Iparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// setMargins takes pixels, so the 5-unit gaps are not scaled for screen
					// density.
					Iparams.setMargins(5, 0, 5, 0);
					textView.setLayoutParams(Iparams);
					mNewsSection.addView(textView);
				}
			}
		}
	}

	/* 初始化新闻资讯。内容。列表 */
	private void initMainNews() {
		// Each call discards the previous list and header and inflates fresh ones, so viewPager
		// and adapter are replaced too.
		layout_ListView = (LinearLayout) inflater.inflate(
				R.layout.news_listview, null);
		NewsContentView.removeAllViews();
		NewsContentView.addView(layout_ListView);
		adapter = new IndustryInfoAdapter(activity, TAG,
				new ArrayList<InformationItem>());

		listView_News = (XListView) layout_ListView
				.findViewById(R.id.listView);
		// 创建顶部图片。
		View headView = inflater.inflate(R.layout.my_viewpager, null, false);
		viewPager = (ViewPager) headView.findViewById(R.id.viewpager);
		listView_News.addHeaderView(headView);
		listView_News.setAdapter(adapter);
		//动态设置控件的高度和宽度
		class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
				// Keeps the carousel at a 640:240 ratio; for example a width of 1080 gives 1080 *
				// 240 / 640 = 405.
				layoutParams.height = (viewPager.getWidth() * 240) / 640;
				viewPager.setLayoutParams(layoutParams);
				// Removed after the first pass so the height is set once and does not trigger
				// endless re-layouts.
				viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener());
		listView_News.setPullRefreshEnable(false);
		listView_News.setXListViewListener(this);
		listView_News.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include the header rows: with one header, position 1 maps to item 0,
				// and a header tap is ignored.
				if ((newsListItems.size() > 0)
						&& position >= listView_News.getHeaderViewsCount()) {
					final InformationItem newsListItem = newsListItems
							.get(position - listView_News.getHeaderViewsCount());
					if (newsListItem.getIsSubject() != null && newsListItem.getIsSubject().equals("yes")) {
						Intent intent = new Intent(activity, SpecialActivity.class);
						intent.putExtra("newsId", newsListItem.getId());
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(activity,
								NewsDetailActivity.class);
						intent.putExtra(NewsDetailActivity.INTENT_MODEL, newsListItem);
						
						// The detail screen gets only items whose isSubject is exactly "no",
						// through MyApp, plus the tapped item's index in that filtered list; if no
						// id matches, the index stays 0.
						Vector<InformationItem> list = new Vector<InformationItem>();
						for (InformationItem informationItem : newsListItems) {
							if ("no".equals(informationItem.getIsSubject())) {
								list.add(informationItem);
							}
						}
						int index = 0;
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getId() == newsListItem.getId()) {
								index = i;
								break;
							}
						}
						intent.putExtra(NewsDetailActivity.POSITION, index);
						((MyApp)activity.getApplicationContext()).setModel(list);
						activity.startActivity(intent);
					}
				}
			}
		});
		// 设置更多按钮的状态
		if ("down".equals(mIndustryNews.getPage_flag())
				|| "up/down".equals(mIndustryNews.getPage_flag())) {
			// 加载更多更多有效
			listView_News.setPullLoadEnable(true);
		} else {
			listView_News.setPullLoadEnable(false);
		}
		// The adapter starts empty and is filled here once the list and its load-more state are
		// ready.
		adapter.refresh(newsListItems);
	}

	/* 按钮点击事件 */
	private View.OnClickListener clickItem = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				String id = v.getTag().toString();
				// Ignores a tap on the category already shown; tags are compared as strings.
				if (!selectedIndex.toString().equals(id) && v != null && id != null) {
					selectedIndex = id;
					loadNewsSectionStyle();
					getSelectNetData();
				}
			}
	};

	private boolean isLock = false;

	@Override
	public void netTaskResultInterface(BaseEntity myBaseEntity) {
		if (myBaseEntity != null) {
			if (myBaseEntity instanceof com.zalrorix.portals_package3808.entity.industrynews.IndustryNews) {
				com.zalrorix.portals_package3808.entity.industrynews.IndustryNews mNews = (com.zalrorix.portals_package3808.entity.industrynews.IndustryNews) myBaseEntity;
				// Category results also come through here, so loadView rebuilds the list with the
				// new data while the button row and mNewsAll stay unchanged.
				this.loadView(mNews);
				isLock = false;
			}
		} else {
			// A null result replaces the content with an error view that retries when tapped.
			View noNetWork = inflater.inflate(R.layout.nodata, null);
			TextView tv = (TextView) noNetWork.findViewById(R.id.nodatatext);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.networkimg,
					0, 0);
			tv.setText(R.string.neterror2);
			noNetWork.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					retryNet();
				}
			});
			NewsContentView.removeAllViews();
			NewsContentView.addView(noNetWork);
			this.netErrorMethod(activity);
		}
		myProgressDialog.closeProgressDialog();
	}

	/** 选择某一分类下的。信息 */
	private void getSelectNetData() {
		// Holds only when selectedIndex is the String "-1"; the cached first result is then shown
		// again without a request.
		if (selectedIndex.equals("-1")) {
			loadView(mNewsAll);
		} else {
			Constants.netWork(IndustryNews.this, new IndustryNewsParse(
					Constants.companyId, "1", "20", selectedIndex.toString(),
					"1"), myProgressDialog, activity);
		}
	}

	/* 重新请求数据 */
	private void retryNet() {
		// Nothing has loaded yet, so the first request is repeated; otherwise the current category
		// is refetched.
		if (mNewsAll == null) {
			Constants.netWork(IndustryNews.this, new IndustryNewsParse(
					Constants.companyId, "1", "20"), myProgressDialog, activity);
		} else {
			// 根据id拿到指定模块的数据
			getSelectNetData();
		}
	}

	@Override
	protected void getUrlSucBack() {
		// Both callback paths reuse retryNet's choice between a first request and a category
		// refetch.
		retryNet();
	}

	/**
	 * Left empty because initMainNews turns off pull-to-refresh.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		netWork_More();
	}

	/**
	 * 加载更多的网络访问数据
	 */
	private void netWork_More() {
		int pageNum = 1;
		try {
			// Asks for the page after the last one received: a page number of "2" gives 3, and a
			// missing or non-numeric value falls back to 1.
			pageNum = Integer.parseInt(mIndustryNews.getPage_num()) + 1;
		} catch (Exception e) {
		}
		IndustryNewsParse baseParse = new IndustryNewsParse(Constants.companyId,
				"1", "20", selectedIndex.toString(), pageNum + "");
		// Calls NetTask directly with backMore instead of Constants.netWork, so results go to the
		// append handler rather than to loadView.
		NetTask task = new NetTask(backMore, baseParse, activity);
		String url = UrlControlUtil.getInstance(activity).getMainUrl();
		task.execute(url);
	}

	/**
	 * 处理加载更多后的数据。
	 */
	private NetTaskResultInterface backMore = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Ends the footer's loading state for any result, including null.
			listView_News.stopLoadMore();
			if (myBaseEntity != null
					&& myBaseEntity instanceof com.zalrorix.portals_package3808.entity.industrynews.IndustryNews) {
				com.zalrorix.portals_package3808.entity.industrynews.IndustryNews entity = (com.zalrorix.portals_package3808.entity.industrynews.IndustryNews) myBaseEntity;
				if ("down".equals(entity.getPage_flag())
						|| "up/down".equals(entity.getPage_flag())) {
					listView_News.setPullLoadEnable(true);
				} else {
					listView_News.setPullLoadEnable(false);
				}
				// Copies the paging fields into mIndustryNews so the next load-more counts from
				// the page just received.
				mIndustryNews.setPage_flag(entity.getPage_flag());
				mIndustryNews.setPage_num(entity.getPage_num());
				Vector<InformationItem> newList = entity.getInfo_list();
				// Appends rather than replaces, so earlier pages stay and list positions stay
				// matched to newsListItems.
				for (int i = 0; i < newList.size(); i++) {
					newsListItems.add(newList.get(i));
				}
				adapter.setIndustryInfoModels(newsListItems);
			}
			isLock = false;
			myProgressDialog.closeProgressDialog();
		}
	};

}
