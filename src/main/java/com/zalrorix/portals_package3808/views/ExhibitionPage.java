/*
 * Shows an exhibition screen with a row of category buttons, an auto-advancing banner of
 * enterprises as the list header, and a paged list of exhibitions below it. Data comes either from
 * an entity passed to loadView or from a first request whose callback feeds initData, which builds
 * the buttons and list and then the banner, in that order. Choosing a category replaces the list
 * with that category's first page, while reaching the last row or pulling up appends the next
 * page. pageFlag, pageNum and moreTask carry the paging state between requests and callbacks. The
 * banner advances through a Handler message re-posted every 10 seconds.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.adpater.ExhibitionViewPagerAdapter;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.yellow1_2.Enterprise;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;
import com.zalrorix.portals_package3808.parse.yellow1_2.ExhibitionParse1_2;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_3.ExhibitionParse1_3;
import com.zalrorix.portals_package3808.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package3808.views.sonviews.ExhibitionDetail;
import com.zalrorix.portals_package3808.views.sonviews.FixedSpeedScroller;
import com.zalrorix.portals_package3808.views.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the XListView listener so that a pull-up on the list calls onLoadMore.
 */
public class ExhibitionPage extends BaseView implements XListView.IXListViewListener {
	private Activity activity = null;
	private LayoutInflater inflater = null;

	// content下的内容
	private LinearLayout layout_ListView = null;// News view
	/**
	 * Paging flag from the latest response. "down" or "up/down" means more pages exist, and this
	 * gates the automatic next-page request in getView.
	 */
	private String pageFlag = "";
	/** The next-page request on its way; one whose dialog was cancelled no longer counts. */
	private NetTask moreTask = null;
	/**
	 * Number of the last page loaded, kept as text. A next-page request sends this value plus one.
	 */
	private String pageNum = "";

	private View subMenuLayout = null;// 按钮layout
	private LinearLayout subMenuView = null;// 按钮
	private List<Exhibition> mExhibitionList;
	private String defaultIndex = "";// 默认显示哪一类
	/**
	 * Static, so every ExhibitionPage shares it. It holds the id of the category being shown and
	 * is sent with each category and next-page request.
	 */
	public static String selectedIndex = "1"; // 当前页面显示哪一类

	/**
	 * The first full response. initView reads its pull-up flag and intiEnterprise reads its
	 * enterprise list for the banner.
	 */
	private YellowPageListEntity entityAll = null;

	// 左右滑动显示多个新闻类型
	private List<YellowCategory> ycList = new ArrayList<YellowCategory>();// 标题

	// 企业列表
	private XListView mListView = null;
	private ListAdapter mListAdatper = null;
	private LinearLayout ContentView = null;
	
	private ViewPager viewPager;
	private List<Enterprise> adListItems;
	/**
	 * Both stay -1 until intiEnterprise fills the banner; the handler wraps the index against the
	 * size.
	 */
	private int currentViewPagerIndex = -1;
	private int ViewPagerSize = -1;
	
	private static final int AUTO_PAGR_PAGE_CHANGE = 0; 
	@SuppressLint("HandlerLeak")
	private Handler imageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case AUTO_PAGR_PAGE_CHANGE: //自动滑动页面
				// Steps to the next banner page and wraps at the end. With 3 pages, index 2
				// becomes 3, which is not below the size, so it resets to 0.
				currentViewPagerIndex = currentViewPagerIndex + 1; 
				if (currentViewPagerIndex >= ViewPagerSize) {
					currentViewPagerIndex = 0;
				}
				// Swaps the pager's private scroller for one with a 300 ms duration so the
				// automatic move scrolls at a fixed speed. If reflection fails, the trace is
				// printed and the default scroller stays.
				try { 
					Field mField = ViewPager.class.getDeclaredField("mScroller"); 
					mField.setAccessible(true); 
					FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator()); 
					mScroller.setmDuration(300); 
					mField.set(viewPager, mScroller); 
				} catch(Exception e){ 
					e.printStackTrace(); 
				} 
				// Selecting the page fires onPageSelected, which posts the next message. The
				// banner therefore keeps cycling until cancelTimer or a touch removes it.
				viewPager.setCurrentItem(currentViewPagerIndex); 
				break;
			}
		}
	};
	
	public ExhibitionPage(Activity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		mainView = inflater.inflate(R.layout.news, null);

		subMenuLayout = mainView.findViewById(R.id.hslide);// 按钮layout
		ContentView = (LinearLayout) mainView.findViewById(R.id.content_view);
	}

	/**
	 * Stops the banner from advancing by dropping the pending page-change message; nothing
	 * re-posts it until a touch-up or a page change.
	 */
	public void cancelTimer() {
		imageHandler.removeMessages(AUTO_PAGR_PAGE_CHANGE);
	}

	// 初次加载
	public BaseView loadView(YellowPageListEntity entity) {
		// A ready entity skips the network and builds the screen at once. Otherwise the first
		// request's callback builds it later.
		if (entity != null) {
			initData(entity);
		} else {
			getNetDataFirst();
		}
		return this;
	}

	// 初次加载数据
	private void getNetDataFirst() {
		// The first request fetches the full page: categories, enterprises and the first
		// exhibition list. Its answer arrives in backfirst.
		ExhibitionParse1_2 baseParse = new ExhibitionParse1_2(
				Constants.companyId, "4", "");
		Constants.netWork(backfirst, baseParse, true, activity);
	}

	// 请求网络数据
	private void getNetDataOther() {
		ExhibitionParse1_3 baseParse = new ExhibitionParse1_3(
				Constants.companyId, "4", selectedIndex, "", "");
		Constants.netWork(back, baseParse, true, activity);
	}

	// 初次加载返回数据
	private NetTaskResultInterface backfirst = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				if (myBaseEntity instanceof YellowPageListEntity) {
					YellowPageListEntity entity = (YellowPageListEntity) myBaseEntity;
					initData(entity);
				}
			} else {
				// A null result means the request failed. An error view replaces the content, and
				// tapping it repeats the first request.
				View noNetWork = inflater.inflate(R.layout.nodata, null);
				TextView tv = (TextView) noNetWork
						.findViewById(R.id.nodatatext);
				tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.networkimg, 0, 0);
				tv.setText(R.string.neterror2);
				noNetWork.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getNetDataFirst();
					}
				});

				ContentView.removeAllViews();
				ContentView.addView(noNetWork);
			}
			
			// The progress dialog is closed on both paths, success and failure.
			Constants.myProgressDialog.closeProgressDialog();
		}
	};

	// 初次加载初始化数据
	private void initData(YellowPageListEntity entity) {
		pageFlag = entity.getPageFlag();
		pageNum = entity.getPageNum();
		entityAll = entity;

		mExhibitionList = entity.getExhibitionList();
		defaultIndex = entity.getDefaultIndex();
		// The default category becomes the selected one, so later requests and category-name
		// lookups start from it.
		selectedIndex = entity.getDefaultIndex();

		this.ycList = entity.getYcList();// 按钮

		// initView must run first because it creates the viewPager that intiEnterprise configures.
		initView();
		intiEnterprise();
	}

	// 初始化界面
	private void initView() {
		layout_ListView = (LinearLayout) inflater.inflate(R.layout.listview,
				null);
		mListView = (XListView) layout_ListView.findViewById(R.id.listView);

		ContentView.removeAllViews();
		ContentView.addView(layout_ListView);

		// 按钮
		subMenuView = (LinearLayout) mainView.findViewById(R.id.news_section);
		subMenuLayout.setVisibility(View.VISIBLE);// 初次进入时初始化该按钮布局，
		if (ycList != null && ycList.size() > 0) {
			int cateSize = ycList.size();
			for (int i = 0; i < cateSize; i++) {
				TextView textView = (TextView) inflater.inflate(
						R.layout.buttontext, null);
				textView.setText(ycList.get(i).getCategoryName());
				// The tag carries the category id, which clickItem copies into selectedIndex.
				textView.setTag(ycList.get(i).getCategoryId());
				textView.setOnClickListener(clickItem);

				if (defaultIndex.equals(ycList.get(i).getCategoryId())) {
					textView.setTextColor(Color.WHITE);
					textView.setBackgroundResource(R.drawable.buttonbg);
				} else {
					textView.setBackgroundResource(0);
				}

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);// 设置间距
				textView.setLayoutParams(lp);// 改变控件大小
				subMenuView.addView(textView);
			}
		}

		// 企业List
		mListAdatper = new ListAdapter();
		View headView = inflater.inflate(R.layout.my_viewpager, null, false);// 包含ViewPager的布局
		viewPager = (ViewPager) headView.findViewById(R.id.viewpager);// 初始化控件
		mListView.addHeaderView(headView);

		// 初始化控件的高宽
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager
						.getLayoutParams();
				layoutParams.height = viewPager.getWidth() * 15 / 32;
				viewPager.setLayoutParams(layoutParams);
				viewPager.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		});
		
		mListView.setAdapter(mListAdatper);

		mListView.setPullRefreshEnable(false);// 是否支持下拉
		mListView.setXListViewListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions include the banner header. With one header, position 0 is the
				// banner and position 1 maps to exhibition 0.
				if (mExhibitionList.size() > 0
						&& position >= mListView.getHeaderViewsCount()) {
					Intent it = new Intent(activity, ExhibitionDetail.class);
					Exhibition mExhibition = mExhibitionList.get(position
							- mListView.getHeaderViewsCount());

					// Uses the name of the last category whose id matches selectedIndex, and falls
					// back to the first category. It stays null when there are no categories.
					String categoryName = null;
					if (ycList != null && ycList.size() > 0) {
						for (int j = 0; j < ycList.size(); j++) {
							if (ycList.get(j).getCategoryId().equals(selectedIndex)) {
								categoryName = ycList.get(j).getCategoryName();
							}
						}

						if (categoryName == null) {
							categoryName = ycList.get(0).getCategoryName();
						}
					}
					mExhibition.setCategoryName(categoryName);
					it.putExtra("mExhibition", mExhibition);
					activity.startActivity(it);
				}
			}
		});

		// Pull-up loading is offered only when the first response says more pages follow.
		if ("down".equals(entityAll.getPageFlag())
				|| "up/down".equals(entityAll.getPageFlag())) {
			mListView.setPullLoadEnable(true);// 是否支持上拉
		} else {
			mListView.setPullLoadEnable(false);// 是否支持上拉
		}
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A non-empty list gives its size. An empty list gives 1, so one placeholder row
			// shows. A null list gives 0.
			return (mExhibitionList != null && mExhibitionList.size() > 0) ? mExhibitionList
					.size() : (mExhibitionList != null
					&& mExhibitionList.size() <= 0 ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// For an empty list, the single row is the no-data view.
			if (mExhibitionList.size() <= 0) {
				convertView = inflater.inflate(R.layout.nodata, null);
				return convertView;
			}

			// 上拉自动加载更多
			// The last row is still drawn below, and no second request goes out while one is pending.
			if (position == getCount() - 1
					&& ("down".equals(pageFlag) || "up/down".equals(pageFlag))
					&& (moreTask == null || moreTask.isCancelled())) {
				// For example, if the last page loaded is "2", page "3" of the selected category
				// is requested and backMore appends it.
				int pageInt = Integer.parseInt(pageNum) + 1;
				ExhibitionParse1_3 baseParse = new ExhibitionParse1_3(
						Constants.companyId, "4", selectedIndex.toString(), ""
								+ pageInt, "");
				moreTask = Constants.netWork(backMore, baseParse, true, activity);
			}
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.exhibition_list_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.extitle);
			// A recycled view can be the no-data placeholder, which has no title view, so a fresh
			// item row is inflated in its place.
			if (title == null && convertView != null) {
				convertView = inflater.inflate(R.layout.exhibition_list_item, null);
				title = (TextView) convertView.findViewById(R.id.extitle);
			} 
			title.setText(mExhibitionList.get(position).getTitle());
			TextView date = (TextView) convertView.findViewById(R.id.exdate);
			date.setText(mExhibitionList.get(position).getDate());
			return convertView;
		}
	}

	private AdapterView.OnItemClickListener clickListItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mExhibitionList.size() > 0) {
				Intent it = new Intent(activity, ExhibitionDetail.class);
				Exhibition mExhibition = mExhibitionList.get(position);

				String categoryName = null;
				if (ycList != null && ycList.size() > 0) {
					for (int j = 0; j < ycList.size(); j++) {
						if (ycList.get(j).getCategoryId().equals(selectedIndex)) {
							categoryName = ycList.get(j).getCategoryName();
						}
					}

					if (categoryName == null) {
						categoryName = ycList.get(0).getCategoryName();
					}
				}
				mExhibition.setCategoryName(categoryName);
				it.putExtra("mExhibition", mExhibition);
				activity.startActivity(it);
			}
		}
	};

	// 点击标题
	private View.OnClickListener clickItem = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null && v.getTag() != null) {
				// Switching category fetches that category with an empty page argument. The answer
				// replaces the list through back and handleResult.
				selectedIndex = v.getTag().toString();
				getNetDataOther();
				loadNewsSectionStyle();
			}
		}
	};

	// 标题点击时刷新按钮样式
	private void loadNewsSectionStyle() {
		// Only the button whose tag matches selectedIndex is shown white on the button background;
		// every other button is shown black on a transparent background.
		for (int i = 0; i < subMenuView.getChildCount(); i++) {
			TextView tv = (TextView) subMenuView.getChildAt(i);

			if (tv.getTag().equals(selectedIndex)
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

	// 请求数据返回后刷新当前页面
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			
			// The dialog is closed before the result is handled, so it also closes when the
			// request fails.
			Constants.myProgressDialog.closeProgressDialog();
			
			if (myBaseEntity != null) {
				if (myBaseEntity instanceof SubSectionListEntity) {
					handleResult(myBaseEntity);
				}
			} else {
				View noNetWork = inflater.inflate(R.layout.nodata, null);
				TextView nodatatext = (TextView) noNetWork.findViewById(R.id.nodatatext);
				nodatatext.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.networkimg, 0, 0);
				nodatatext.setText(R.string.neterror2);
				noNetWork.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						retryNet();
					}
				});
				netErrorMethod(activity);

				ContentView.removeAllViews();
				ContentView.addView(noNetWork);
			}
		}
	};

	// 请求数据返回后刷新当前页面
	private void handleResult(BaseEntity myBaseEntity) {
		mListView.stopLoadMore();
		if (myBaseEntity instanceof SubSectionListEntity) {
			SubSectionListEntity subSection = (SubSectionListEntity) myBaseEntity;
			// The new category's list replaces the old one rather than being appended, and the
			// paging state restarts from this response.
			mExhibitionList = subSection.getExhibitionList();
			pageFlag = subSection.getPageFlag();
			pageNum = subSection.getPageNum();

			if (mListAdatper != null) {
				mListAdatper.notifyDataSetChanged();
			}

			// The list view is recreated only if initView never ran. Afterwards it is always
			// reattached, which replaces any error view, and pull-up follows this page's flag.
			if (layout_ListView == null) {
				layout_ListView = (LinearLayout) inflater.inflate(
						R.layout.listview, null);
				mListView = (XListView) layout_ListView
						.findViewById(R.id.listView);
			}
			if ("down".equals(subSection.getPageFlag())
					|| "up/down".equals(subSection.getPageFlag())) {
				mListView.setPullLoadEnable(true);// 是否支持上拉
			} else {
				mListView.setPullLoadEnable(false);// 是否支持上拉
			}

			ContentView.removeAllViews();
			ContentView.addView(layout_ListView);
		}
	}

	// 加载更多返回数据
	private NetTaskResultInterface backMore = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {

			// Clearing moreTask lets the next page be requested again, even when this result is
			// null and nothing is appended.
			mListView.stopLoadMore();
			moreTask = null;
			if (myBaseEntity != null) {
				if (myBaseEntity instanceof SubSectionListEntity) {
					SubSectionListEntity entity = (SubSectionListEntity) myBaseEntity;
					handleMoreEnterList(entity);
					if ("down".equals(entity.getPageFlag())
							|| "up/down".equals(entity.getPageFlag())) {
						mListView.setPullLoadEnable(true);// 是否支持上拉
					} else {
						mListView.setPullLoadEnable(false);// 是否支持上拉
					}
				}
			}
			Constants.myProgressDialog.closeProgressDialog();
		}
	};

	@Override
	public void onRefresh() { // 下拉

	}

	@Override
	public void onLoadMore() { // 上拉
		netWork_More();
	}

	// 请求加载更多
	private void netWork_More() {
		// Only one next-page request is allowed at a time, unless its dialog was cancelled.
		if (moreTask != null && !moreTask.isCancelled()) {
			return;
		}
		int pageInt = 1;
		try {
			// The next page follows the last page loaded. If that number is missing or not numeric,
			// page 1 is requested.
			pageInt = Integer.parseInt(pageNum) + 1;
		} catch (Exception e) {
		}

		ExhibitionParse1_3 baseParse = new ExhibitionParse1_3(
				Constants.companyId, "4", selectedIndex.toString(), "" + pageInt, "");

		moreTask = Constants.netWork(backMore, baseParse, true, activity);
	}

	// 加载更多刷新数据
	private void handleMoreEnterList(SubSectionListEntity entity) {
		pageFlag = entity.getPageFlag();
		pageNum = entity.getPageNum();

		List<Exhibition> newEnterList = entity.getExhibitionList();
		// New items are appended to the current list, so rows already shown keep their positions.
		for (int i = 0; i < newEnterList.size(); i++) {
			mExhibitionList.add(newEnterList.get(i));
		}
		mListAdatper.notifyDataSetChanged();
	}

	// 重新加载
	private void retryNet() {
		getNetDataOther();
	}

	// 检查网络连接成功之后的回调函数
	@Override
	protected void getUrlSucBack() {
		// When the network check succeeds, the selected category is fetched again.
		retryNet();
	}

	// 设置广告栏数据
	private void intiEnterprise() {
		adListItems = entityAll.getEnterpriseList();

		// A null or empty enterprise list hides the banner, and no timer is started.
		if (adListItems == null) {
			viewPager.setVisibility(View.GONE);// 初始化不显示
		} else if (adListItems.size() > 0) {
			ExhibitionViewPagerAdapter pagerAdapter = new ExhibitionViewPagerAdapter(
					activity);
			viewPager.setAdapter(pagerAdapter);
			// Looks up the category name the same way as the item click: last id match, falling
			// back to the first category.
			String categoryNameExEnter = null;
			if (ycList != null && ycList.size() > 0) {
				for (int j = 0; j < ycList.size(); j++) {
					if (ycList.get(j).getCategoryId().equals(selectedIndex)) {
						categoryNameExEnter = ycList.get(j).getCategoryName();
					}
				}

				if (categoryNameExEnter == null) {
					categoryNameExEnter = ycList.get(0).getCategoryName();
				}
			}
			pagerAdapter.refresh(adListItems, categoryNameExEnter);
			viewPager.setVisibility(View.VISIBLE);
			currentViewPagerIndex = 0;
			ViewPagerSize = adListItems.size();

			// Pending messages are removed before posting, so at most one page-change message is
			// queued. The first automatic move comes after 10000 ms.
			imageHandler.removeMessages(AUTO_PAGR_PAGE_CHANGE);
			imageHandler.sendEmptyMessageDelayed(AUTO_PAGR_PAGE_CHANGE, 10000);
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A finger down or moving on the banner stops the automatic advance, and
					// lifting it restarts the 10 second wait.
					if (event.getAction() == MotionEvent.ACTION_DOWN
							|| event.getAction() == MotionEvent.ACTION_MOVE) {
						imageHandler
								.removeMessages(AUTO_PAGR_PAGE_CHANGE);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imageHandler.removeMessages(AUTO_PAGR_PAGE_CHANGE);
						imageHandler.sendEmptyMessageDelayed(
								AUTO_PAGR_PAGE_CHANGE, 10000);
					}
					// Returning false leaves the event to the ViewPager, so manual swiping still
					// works.
					return false;
				}

			});
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Keeps the index in step with manual swipes, so the next automatic move goes
					// on from the page now shown.
					currentViewPagerIndex = position; // 改变索引值以便进行手指滑动操作
					imageHandler.removeMessages(AUTO_PAGR_PAGE_CHANGE);
					imageHandler.sendEmptyMessageDelayed(AUTO_PAGR_PAGE_CHANGE, 10000);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		} else {
			viewPager.setVisibility(View.GONE);// 初始化不显示
		}

	}
}
