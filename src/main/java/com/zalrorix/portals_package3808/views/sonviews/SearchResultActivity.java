/*
 * Shows one page of search results passed in through the launching Intent and lets the user open
 * an item or load further pages. The "section" extra picks which of seven result kinds initData
 * reads from the "entity" extra. initView then binds the matching adapter, click listener and,
 * where used, a scroll listener. Further pages come through netWork_More or netWork, whose shared
 * callback backMore merges each new page into the held entity and refreshes the adapter. The blog
 * section instead pages by cursor through netWork and backCircleSearch. initData must run before
 * initView, since every branch of initView reads the fields it sets.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.log.Debug;
import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.MyApp;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.adpater.BlogHomeListAdapter;
import com.zalrorix.portals_package3808.adpater.JobAdapter;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.entity.opportunity.Opportunity;
import com.zalrorix.portals_package3808.entity.opportunity.OpportunityItem;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;
import com.zalrorix.portals_package3808.parse.blog.BlogListParse;
import com.zalrorix.portals_package3808.parse.blog.BlogsParseEntity;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.parse.job.Job;
import com.zalrorix.portals_package3808.parse.job.JobEntity;
import com.zalrorix.portals_package3808.parse.job.JobParse;
import com.zalrorix.portals_package3808.parse.opportunity.OpportunityParse;
import com.zalrorix.portals_package3808.parse.yellow1_2.Enterprise;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;
import com.zalrorix.portals_package3808.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_4.YellowParse1_4;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;
import com.zalrorix.portals_package3808.parse.yellow1_7.YellowParser1_7;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import com.zalrorix.portals_package3808.ui.NewsDetailActivity;
import com.zalrorix.portals_package3808.ui.adapter.IndustryInfoAdapter;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 搜索出的信息，无论是行业资讯，还是行业名录
 * 
 * */
public class SearchResultActivity extends Activity implements Menhu3Constant {

	/* 栏目 */
	private String section;
	/* 关键字 */
	private String keyWord;
	/* 分类ID */
	private String categoryID;
	/* 企业是否VIP */
	private String isVip;
	/* 开始时间 */
	private String beginTime;
	/* 结束时间 */
	private String endTime;

	/* 加载时的进度条 */
	private MyProgressDialog myProgressDialog;
	/* The next-page request on its way; one whose dialog was cancelled no longer counts. */
	private com.zalrorix.framework.net.NetTask moreTask;
	/* ListView */
	private ListView mListView;
	/* 资讯实体 */
	private IndustryNews mNews;
	/* 资讯adapter */
	private IndustryInfoAdapter mNewsAdapter;
	/* 无数据时的提示文本 */
	private View nodatatext;
	/* 企业实体 */
	private SubSectionListEntity mEnterprise;
	/* 企业Adapter */
	private MyEnterAdapter mEnterAdapter;
	/* 机会Entity */
	private Opportunity mOpportunity;
	/* 机会Adapter */
	private MyOpporAdapter mOpporAdapter;
	/* 展会列表 */
	private SubSectionListEntity mExhibition;
	/* 展会Adapter */
	private MyExhibitionAdapter mExhibitionAdapter;
	/* 产品Entity */
	private SubSectionListEntity mProduct;
	/* 产品Adapter */
	private MyProductAdapter mProdcutAdapter;
	/* 微博Entity */
	private BlogsParseEntity mBlogsParseEntity;
	/* 微博列表 */
	private ArrayList<BlogInfo> blogInfoList;
	/* 微博Adapter */
	private BlogHomeListAdapter homeBlogListAdapter;
	/* 微博脚部 */
	private View loadMoreView;
	/* 微博 */
	private boolean isLoading = false;
	/**
	 * Blog pages fetched so far, starting at 1 for the page delivered with the Intent. It is
	 * incremented before each load-more request and multiplied by Max_Number to decide whether the
	 * footer stays.
	 */
	private int pageNum = 1;
	/**
	 * Total number of matching blog posts, as reported by the most recently parsed blog page.
	 */
	private int count = 0;
	/**
	 * Page size for blog results. The load-more button reads the item at index Max_Number - 1 (19)
	 * of the latest page as the cursor for the next request, and the footer test compares count
	 * with pageNum times this value.
	 */
	private final int Max_Number = 20;
	private Map<Integer, String> listImageUrlCache = new HashMap<Integer, String>();
	/* 招聘 */
	private JobEntity jobEntity;
	private JobAdapter jobAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		// initData must come first, because initView reads section and the entity fields it fills.
		// With no matching entity, initView leaves the list without an adapter.
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 * 
	 * */
	private void initData() {
		// Any of these extras may be absent and then stays null. keyWord, categoryID, isVip,
		// beginTime and endTime are only passed on, unchanged, into the later paging requests.
		section = getIntent().getStringExtra("section");
		keyWord = getIntent().getStringExtra("keyWord");
		categoryID = getIntent().getStringExtra("categoryID");
		isVip = getIntent().getStringExtra("isVip");
		beginTime = getIntent().getStringExtra("beginTime");
		endTime = getIntent().getStringExtra("endTime");
		// The same "entity" extra is cast to a different type per section code, so the caller must
		// pass the type matching the code, or the cast throws ClassCastException. An unknown or
		// missing section leaves every entity field null.
		if (this.section != null) {
			if (this.section.equals("1")) {
				this.mNews = (IndustryNews) getIntent().getSerializableExtra(
						"entity");
			} else if (this.section.equals("2")) {
				this.mEnterprise = (SubSectionListEntity) getIntent()
						.getSerializableExtra("entity");
			} else if (this.section.equals("3")) {
				this.mOpportunity = (Opportunity) getIntent()
						.getSerializableExtra("entity");
			} else if (this.section.equals("4")) {
				this.mExhibition = (SubSectionListEntity) getIntent()
						.getSerializableExtra("entity");
			} else if (this.section.equals("6")) {
				this.mProduct = (SubSectionListEntity) getIntent()
						.getSerializableExtra("entity");
			} else if(this.section.equals("5")){ // 微博
				this.mBlogsParseEntity = (BlogsParseEntity) getIntent().getSerializableExtra("entity");
			} 
			else if (this.section.equals("8")) {
				this.jobEntity = (JobEntity) getIntent().getSerializableExtra(
						"entity");
			}
		}
	}

	/**
	 * 初始化View
	 * 
	 * */
	private void initView() {
		// Shown only by the job branch when its adapter has no rows; the other sections show an
		// in-list nodata row instead.
		nodatatext = findViewById(R.id.nodatatext);
		((Button) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		mListView = (ListView) findViewById(R.id.list_view);

		// Each branch does nothing when its entity is null, so the list then stays empty with no
		// adapter or listeners.
		if (this.section != null) {
			if (this.section.equals("1")) {
				if (this.mNews != null) {
					// News rows are bound by IndustryInfoAdapter, and scrollListenerMore requests
					// the next page when scrolling stops at the end of the list.
					this.mNewsAdapter = new IndustryInfoAdapter(this, "tag",
							mNews.getInfo_list());
					this.mListView.setAdapter(this.mNewsAdapter);
					this.mListView.setOnScrollListener(scrollListenerMore);
					this.mListView.setOnItemClickListener(itemClickNews);
				}
			} else if (this.section.equals("2")) {
				if (this.mEnterprise != null) {
					this.mEnterAdapter = new MyEnterAdapter();
					this.mListView.setAdapter(this.mEnterAdapter);
					// Enterprise rows open through itemClickEnter, which fetches the company
					// details first. Further pages are requested from MyEnterAdapter.getView when
					// the last row is drawn, so no scroll listener is set here.
					this.mListView.setOnItemClickListener(itemClickEnter);
				}
			} else if (this.section.equals("3")) {
				if (this.mOpportunity != null) {
					this.mOpporAdapter = new MyOpporAdapter();
					this.mListView.setAdapter(this.mOpporAdapter);
					this.mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The size check matters because an empty result still shows
									// one nodata row at position 0, from MyOpporAdapter.getCount;
									// without the check, get(0) would throw on the empty list.
									if (mOpportunity.getmOpportunityList()
											.size() > 0) {
										Intent intent = new Intent(
												SearchResultActivity.this,
												OppertunityDetail.class);
										intent.putExtra(
												"opportunity",
												mOpportunity
														.getmOpportunityList()
														.get(position));
										startActivity(intent);
									}
								}
							});
				}
			} else if (this.section.equals("4")) {
				if (this.mExhibition != null) {
					this.mExhibitionAdapter = new MyExhibitionAdapter();
					// Exhibition paging is driven by scrollListenerExhibtion once the list stops
					// scrolling at its end.
					this.mListView
							.setOnScrollListener(scrollListenerExhibtion);
					this.mListView.setAdapter(this.mExhibitionAdapter);
					this.mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Same guard as for opportunities: it ignores taps on the
									// single nodata row shown for an empty list.
									if (mExhibition.getExhibitionList().size() > 0) {
										Intent it = new Intent(
												SearchResultActivity.this,
												ExhibitionDetail.class);
										Exhibition mEntity = mExhibition
												.getExhibitionList().get(
														position);
										it.putExtra("mExhibition", mEntity);
										startActivity(it);
									}
								}

							});
				}
			} else if (this.section.equals("6")) {
				if (this.mProduct != null) {
					this.mProdcutAdapter = new MyProductAdapter();
					// Clears any scroll listener, because product paging is triggered from
					// MyProductAdapter.getView when the last row is drawn.
					mListView.setOnScrollListener(null);
					this.mListView.setAdapter(this.mProdcutAdapter);
					this.mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									if (mProduct.getProductList().size() > 0) {
										// The detail screen receives the whole product list plus
										// the tapped position, not a single product.
										openProDetail(position);
									}
								}

							});
				}
			}
			else if(this.section.equals("5")){ // 微博
				if (this.mBlogsParseEntity != null) {
					// blogInfoList keeps the list from the first page. Later pages are appended to
					// it in backCircleSearch, and refreshBlogs hands it to the adapter again.
					this.blogInfoList = mBlogsParseEntity.getBlogInfoList();
					homeBlogListAdapter = new BlogHomeListAdapter(SearchResultActivity.this, blogInfoList);
					mListView.setDivider(getResources().getDrawable(R.drawable.divider));

					// Footer row that holds the load-more button; it is attached to the list only
					// while more posts remain.
					loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
					final Button loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
					loadMoreButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// isLoading blocks repeated taps until refreshBlogs clears it after
							// the next page arrives.
							if(!isLoading){
								isLoading = true;
								pageNum++;
								// The cursor is the twentieth post of the most recent page.
								// backCircleSearch replaces mBlogsParseEntity with each new page,
								// so this index always refers to the newest page, not to the
								// combined list.
								BlogInfo blogInfo = mBlogsParseEntity.getBlogInfoList().get(Max_Number - 1);
								String contentid = blogInfo.getContentID();
								netWork(backCircleSearch,keyWord,contentid);
							}
						}
					});
					// Worked example: a count of 45 on page 1 gives 45 - 20 = 25 > 0, so the
					// footer is shown. After page 2 the result is 5, so it is still shown. After
					// page 3 it is -15, and refreshBlogs leaves the footer off.
					count = Integer.valueOf(mBlogsParseEntity.getCount());
					if (count - (pageNum) * Max_Number > 0) {
						// The footer is added before setAdapter, which ListView on older platform
						// versions requires.
						mListView.addFooterView(loadMoreView);
					}
					this.mListView.setAdapter(homeBlogListAdapter);
					this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent it = new Intent(SearchResultActivity.this,BlogDescActivity.class);
							// The position maps straight into blogInfoList because no header view
							// is added; the footer sits after the last post.
							it.putExtra("BlogInfo", blogInfoList.get(position));
							startActivity(it);
						}

					});
						}
						
			} else if (this.section.equals("8")) {
				if (this.jobEntity != null) {
					jobAdapter = new JobAdapter(this);
					mListView.setAdapter(jobAdapter);
					jobAdapter.refresh(jobEntity.getInfo_list());
					mListView.setOnScrollListener(scrollListenerMore);
					mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The tapped Job is read from the row's JobAdapter.ViewHolder
									// tag rather than looked up by position; rows without such a
									// tag are ignored.
									Object object = view.getTag();
									if (object != null
											&& object instanceof JobAdapter.ViewHolder) {
										Job job = ((JobAdapter.ViewHolder)object).data;
										Intent intent = new Intent(SearchResultActivity.this, JobDetailActivity.class);
										intent.putExtra("job", job);
										startActivity(intent);
									}
								}
							});
					// An empty first page hides the list and shows nodatatext instead. The hidden
					// list cannot scroll, so no further job pages are requested.
					if (jobAdapter.getCount() <= 0) {
						mListView.setVisibility(View.GONE);
						nodatatext.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Requests the blog page for keyWord that follows the post with id contentid, from the member
	 * URL. The shared progress dialog is bound to the task, and the parsed result goes to ntri.
	 */
	public void netWork(NetTaskResultInterface ntri,String keyWord,String contentid){
		BlogListParse mParse = new BlogListParse(keyWord,contentid);
		String url = UrlControlUtil.getInstance(this).getMemberUrl();
		com.zalrorix.framework.net.NetTask netTask = new com.zalrorix.framework.net.NetTask(ntri, mParse, this);
		// The dialog is created lazily on first use and then reused by every request this screen
		// makes.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		}
		myProgressDialog.showProgressDialog(netTask);
		netTask.execute(url);
	}
	
	/**
	 * 回调搜索事件,微博
	 * */
	private NetTaskResultInterface backCircleSearch = new NetTaskResultInterface() {


		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			Debug.out("backCircleSearch");
				if (myBaseEntity != null) {
					// Replacing mBlogsParseEntity makes the next load-more read its cursor and the
					// total count from this newest page.
					mBlogsParseEntity = (BlogsParseEntity) myBaseEntity;
					blogInfoList.addAll(mBlogsParseEntity.getBlogInfoList());
					refreshBlogs();
				}
			// The dialog is closed whether or not a page arrived.
			myProgressDialog.closeProgressDialog();
		}

	};
	
	
	/**
	 * 刷新微博
	 */
	private void refreshBlogs() {
		// Hands the grown list to the adapter, then rebuilds the footer so that it is present only
		// while posts remain beyond pageNum * Max_Number.
		homeBlogListAdapter.setBlogInfoList(blogInfoList);
		// The footer is removed before the count test, so it is never attached twice.
		if (mListView.getFooterViewsCount() != 0) {
			mListView.removeFooterView(loadMoreView);
		}
		count = Integer.valueOf(mBlogsParseEntity.getCount());
		if (count - (pageNum) * Max_Number > 0) {
			mListView.addFooterView(loadMoreView);
		}
		isLoading = false;
		// While the adapter is attached, notifyDataSetChanged is enough; otherwise the adapter is
		// attached now.
		if (mListView.getAdapter() != null) {
			homeBlogListAdapter.notifyDataSetChanged();
		} else {
			mListView.setAdapter(homeBlogListAdapter);
		}
	}
	

	/**
	 * 新闻部分listview点击监听事件
	 */
	private AdapterView.OnItemClickListener itemClickNews = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions count header views, so taps on headers are skipped and the remaining
			// positions are shifted back by the header count before indexing info_list.
			if (mNews.getInfo_list().size() > 0
					&& position >= mListView.getHeaderViewsCount()) {
				InformationItem newsListItem = mNews
						.getInfo_list().get(
								position - mListView.getHeaderViewsCount());
				// Items whose subject flag is "yes" open SpecialActivity with only their id; all
				// other items open NewsDetailActivity.
				if (newsListItem.getIsSubject() != null
						&& newsListItem.getIsSubject().equals("yes")) {
					Intent intent = new Intent(SearchResultActivity.this,
							SpecialActivity.class);
					intent.putExtra("newsId", newsListItem.getId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(SearchResultActivity.this,
							NewsDetailActivity.class);

					intent.putExtra(NewsDetailActivity.INTENT_MODEL, newsListItem);
					// The detail screen receives the item and its index, while the full list is
					// stored on the application object, so the index refers to that stored list.
					intent.putExtra(NewsDetailActivity.POSITION, position
							- mListView.getHeaderViewsCount());
					((MyApp) getApplicationContext()).setModel(mNews
							.getInfo_list());
					startActivity(intent);
				}

			}

		}

	};

	/**
	 * 打开产品详情页
	 * 
	 * */
	private void openProDetail(int position) {
		// 页面跳转
		Intent intent = new Intent(SearchResultActivity.this,
				ProductIntro.class);
		// putParcelableArrayListExtra needs an ArrayList of Parcelable items, so the product list
		// is copied element by element into one.
		ArrayList<Product> newProductList = new ArrayList<Product>();
		List<Product> productList = mProduct.getProductList();
		for (int i = 0; i < productList.size(); i++) {
			newProductList.add(productList.get(i));
		}
		intent.putParcelableArrayListExtra("productList", newProductList);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	/**
	 * 企业部分的点击事件
	 */
	private AdapterView.OnItemClickListener itemClickEnter = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Starts a detail request for the tapped enterprise id instead of opening a screen
			// directly; the callback back opens YelloPageActivity once the introduction arrives.
			if (mEnterprise != null && mEnterprise.getEnterpriseList() != null
					&& mEnterprise.getEnterpriseList().size() > 0) {
				netWork1_7(
						Constants.companyId,
						mEnterprise.getEnterpriseList().get(
								position).getId());

			}
		}

	};

	/**
	 * Fetches one enterprise's introduction from the main URL for the given portal and enterprise
	 * ids. The progress dialog stays up until back runs.
	 */
	private void netWork1_7(String portalId, String enterpriseId) {

		YellowParser1_7 baseParse = new YellowParser1_7(portalId, enterpriseId);
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(SearchResultActivity.this,
					getString(R.string.loading));
		}
		com.zalrorix.framework.net.NetTask task = new com.zalrorix.framework.net.NetTask(back, baseParse, SearchResultActivity.this);
		myProgressDialog.showProgressDialog(task);
		String url = UrlControlUtil.getInstance(SearchResultActivity.this)
				.getMainUrl();
		task.execute(url);
	}

	/**
	 * 网络回调
	 * */
	private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			myProgressDialog.closeProgressDialog();
			// Only an EnterpriseIntro result opens the yellow page screen; a null or other result
			// just closes the dialog.
			if (myBaseEntity != null
					&& myBaseEntity instanceof EnterpriseIntro) {
				EnterpriseIntro intro = (EnterpriseIntro) myBaseEntity;
				Intent intent = new Intent(SearchResultActivity.this,
						YelloPageActivity.class);
				intent.putExtra("enterpriseIntro", intro);
				startActivity(intent);
			}
		}

	};

	/**
	 * 展会的列表adapter
	 * */
	private class MyExhibitionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns the list size, or 1 for an empty list so that a nodata row can be shown, or
			// 0 when the list is null.
			int length = 0;
			if (mExhibition.getExhibitionList() != null
					&& mExhibition.getExhibitionList().size() > 0) {
				length = mExhibition.getExhibitionList().size();
			} else if (mExhibition.getExhibitionList() != null
					&& mExhibition.getExhibitionList().size() <= 0) {
				length = 1;
			}
			return length;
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
			// The empty case always inflates a fresh nodata view and ignores convertView.
			if (mExhibition.getExhibitionList().size() <= 0) {
				convertView = getLayoutInflater().inflate(R.layout.nodata, null);
			} else {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.exhibition_list_item, null);
				}
				// A view is inflated only when convertView is null, so a recycled view is reused
				// as an exhibition row.
				TextView title = (TextView) convertView
						.findViewById(R.id.extitle);
				title.setText(mExhibition.getExhibitionList().get(position)
						.getTitle());
				TextView date = (TextView) convertView.findViewById(R.id.exdate);
				date.setText(mExhibition.getExhibitionList().get(position)
						.getDate());
			}

			return convertView;
		}

	}

	/**
	 * 商友机会的adapter
	 * */
	private class MyOpporAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Same counting rule as the exhibition adapter: the size, 1 for an empty list (the
			// nodata row), and 0 for a null list.
			int length = 0;
			if (mOpportunity.getmOpportunityList() != null
					&& mOpportunity.getmOpportunityList().size() <= 0) {
				length = 1;
			} else if (mOpportunity.getmOpportunityList() != null
					&& mOpportunity.getmOpportunityList().size() > 0) {
				length = mOpportunity.getmOpportunityList().size();
			}
			return length;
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
			if (mOpportunity.getmOpportunityList().size() <= 0) {
				convertView = getLayoutInflater().inflate(R.layout.nodata, null);
			} else {
				// Drawing the last row doubles as the load-more trigger when the page flag is
				// "down" or "up/down". netWork returns early while a request is pending, so
				// repeated getView calls for that row start only one request.
				if (position == getCount() - 1
						&& ("down".equals(mOpportunity.getPage_flag()) || "up/down"
								.equals(mOpportunity.getPage_flag()))) {
					netWork();
				}
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.opportunity_item, null);
				}
				TextView img = (TextView) convertView
						.findViewById(R.id.newstext_img);
				ImageView vip = (ImageView) convertView.findViewById(R.id.vip);
				TextView company = (TextView) convertView
						.findViewById(R.id.newstext_title);
				TextView content = (TextView) convertView
						.findViewById(R.id.newstext_content);

				OpportunityItem newsListItem = mOpportunity
						.getmOpportunityList().get(position);
				// The row's tag holds the content URL of its item.
				convertView.setTag(newsListItem.getContent_url());
				// 买卖不同类型
				if (newsListItem.getBelong_id().equals("1")) {// 供应
					img.setBackgroundResource(R.drawable.opportunity1);
				} else {
					img.setBackgroundResource(R.drawable.opportunity2);
				}
				// An isVip of "1" hides the badge. Codes "2" through "7" each show their own
				// member icon, and any other code hides the badge.
				if (newsListItem.getIsVip().equals("1")) {// 非VIP
					vip.setVisibility(View.GONE);
				} else if (newsListItem.getIsVip().equals("2")) {
					vip.setVisibility(View.VISIBLE);
					vip.setImageResource(R.drawable.icon_vip_member);
				} else if (newsListItem.getIsVip().equals("3")) {
					vip.setVisibility(View.VISIBLE);
					vip.setImageResource(R.drawable.icon_bronze_member);
				} else if (newsListItem.getIsVip().equals("4")) {
					vip.setVisibility(View.VISIBLE);
					vip.setImageResource(R.drawable.icon_silver_member);
				} else if (newsListItem.getIsVip().equals("5")) {
					vip.setVisibility(View.VISIBLE);
					vip.setImageResource(R.drawable.icon_gold_member);
				} else if (newsListItem.getIsVip().equals("6")) {
					vip.setVisibility(View.VISIBLE);
					vip.setImageResource(R.drawable.icon_diamond_member);
				} else if (newsListItem.getIsVip().equals("7")) {
					vip.setVisibility(View.VISIBLE);
					vip.setImageResource(R.drawable.icon_crown_member);
				} else {
					vip.setVisibility(View.GONE);
				}
				// The item's content goes into the title view, and its company into the content
				// view.
				company.setText(newsListItem.getContent());

				String contentText = newsListItem.getCompany();
				content.setText(contentText);
			}
			return convertView;
		}

	}

	/**
	 * 企业名录Adapter
	 */
	private class MyEnterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Same counting rule as the other adapters: the size, 1 for an empty list (the nodata
			// row), and 0 for a null list.
			int length = 0;
			if (mEnterprise.getEnterpriseList() != null
					&& mEnterprise.getEnterpriseList().size() > 0) {
				length = mEnterprise.getEnterpriseList().size();
			} else if (mEnterprise.getEnterpriseList() != null
					&& mEnterprise.getEnterpriseList().size() <= 0) {
				length = 1;
			}
			return length;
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
			if (mEnterprise.getEnterpriseList().size() <= 0) {
				convertView = getLayoutInflater().inflate(R.layout.nodata, null);
			} else {
				// Drawing the last row requests the next page while the page flag contains "down".
				// StringToInt turns the current page number into the next one.
				if (position == getCount() - 1
						&& mEnterprise.getPageFlag().indexOf("down") != -1) {
					netWork_More("2",
							StringToInt(mEnterprise.getPageNum()));
				}
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.yellowpage_listitem, null);
				}
				TextView name = (TextView) convertView
						.findViewById(R.id.company_name);
				// A recycled view may be the nodata layout left from an empty state. That layout
				// has no company_name view, so a row layout is inflated in its place.
				if (name == null && convertView != null) {
					convertView = getLayoutInflater().inflate(
							R.layout.yellowpage_listitem, null);
					name = (TextView) convertView
							.findViewById(R.id.company_name);
				}
				name.setText(mEnterprise.getEnterpriseList().get(
						position).getName());
				// An isVip of "1" hides the badge. Codes "2" through "7" each set their own member
				// icon, and any other value hides the badge.
				if (mEnterprise.getEnterpriseList().get(position)
						.getIsVip().equals("1")) {// 非VIP
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.GONE);
				} else if (mEnterprise.getEnterpriseList().get(
						position).getIsVip().equals("2")) {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_vip_member);
				} else if (mEnterprise.getEnterpriseList().get(
						position).getIsVip().equals("3")) {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_bronze_member);
				} else if (mEnterprise.getEnterpriseList().get(
						position).getIsVip().equals("4")) {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_silver_member);
				} else if (mEnterprise.getEnterpriseList().get(
						position).getIsVip().equals("5")) {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_gold_member);
				} else if (mEnterprise.getEnterpriseList().get(
						position).getIsVip().equals("6")) {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_diamond_member);
				} else if (mEnterprise.getEnterpriseList().get(
						position).getIsVip().equals("7")) {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_crown_member);
				} else {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.GONE);
				}
				TextView content = (TextView) convertView
						.findViewById(R.id.content);
				content.setText(mEnterprise.getEnterpriseList()
						.get(position).getIntro());

				// Even positions use color list2 and odd positions list1, giving alternating row
				// backgrounds.
				if (position % 2 == 0) {
					convertView.setBackgroundColor(getResources().getColor(
							R.color.list2));
				} else {
					convertView.setBackgroundColor(getResources().getColor(
							R.color.list1));
				}
			}
			return convertView;
		}

	}

	/**
	 * 资讯
	 */
	private class MyNewsAdapter extends BaseAdapter {
		/**
		 * Image downloader for this adapter; its results come back through multiImgBack.
		 */
		MultiNetConnection multiImgDown = null;
		List<NetTask> netTasks = null;

		public MyNewsAdapter() {
			super();
			// The task list starts with capacity 3 and is handed to the MultiNetConnection.
			netTasks = new ArrayList<NetTask>(3);
			multiImgDown = new MultiNetConnection(multiImgBack, netTasks,
					SearchResultActivity.this);
		}

		@Override
		public int getCount() {
			int length = 0;
			// Unlike the other adapters' getCount, this one guards mNews itself against null and
			// returns 0 in that case.
			if (mNews != null && mNews.getInfo_list().size() > 0) {
				length = mNews.getInfo_list().size();
			} else if (mNews != null && mNews.getInfo_list().size() <= 0) {
				length = 1;
			}
			return length;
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
			if (mNews.getInfo_list().size() <= 0) {
				convertView = getLayoutInflater().inflate(R.layout.nodata, null);
			} else {
				// Drawing the last row requests the next news page while the flag is "down" or
				// "up/down"; netWork_More drops the call if a request is already running.
				if (position == getCount() - 1
						&& ("down".equals(mNews.getPage_flag()) || "up/down"
								.equals(mNews.getPage_flag()))) {
					netWork_More("1",
							StringToInt(mNews.getPage_num()));
				}
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.news_item, null);
				}
				ImageView img = (ImageView) convertView
						.findViewById(R.id.newstext_img);
				// The image view is always hidden, so news rows here show text only.
				img.setVisibility(View.GONE);
				TextView title = (TextView) convertView
						.findViewById(R.id.newstext_title);
				TextView content = (TextView) convertView
						.findViewById(R.id.newstext_content);

				InformationItem newsListItem = mNews
						.getInfo_list().get(position);
				View special = convertView.findViewById(R.id.special_text);
				View video = convertView.findViewById(R.id.video_image);
				// The special and video markers each show only for the value "yes"; null or any
				// other value hides them.
				if (newsListItem.getIsSubject() != null
						&& newsListItem.getIsSubject().equals("yes")) {
					special.setVisibility(View.VISIBLE);
				} else {
					special.setVisibility(View.GONE);
				}
				if (newsListItem.getHasVideo() != null
						&& newsListItem.getHasVideo().equals("yes")) {
					video.setVisibility(View.VISIBLE);
				} else {
					video.setVisibility(View.GONE);
				}
				title.setText(newsListItem.getTitle());
				// Leading and trailing whitespace is trimmed from the content before it is shown.
				String contentText = newsListItem.getContent().trim();
				content.setText(contentText);

			}
			return convertView;
		}
	};

	/**
	 * 产品Adapter
	 */
	private class MyProductAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int length = 0;
			if (mProduct != null && mProduct.getProductList() != null
					&& mProduct.getProductList().size() > 0) {
				length = mProduct.getProductList().size();
			} else if (mProduct != null && mProduct.getProductList() != null
					&& mProduct.getProductList().size() <= 0) {
				length = 1;
			}
			return length;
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
			// An empty product list shows a single nodata row; getCount returns 1 in that case.
			if (mProduct.getProductList().size() <= 0) {
				convertView = getLayoutInflater().inflate(R.layout.nodata, null);
			} else {
				// Drawing the last row requests the next product page while the page flag contains
				// "down".
				if (position == getCount() - 1
						&& mProduct.getPageFlag().indexOf("down") != -1) {
					netWork_More("6",
							StringToInt(mProduct.getPageNum()));
				}
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.prod_list_item, null);
				}
				String prodName = mProduct.getProductList().get(position)
						.getProductName();
				TextView productText = (TextView) convertView
						.findViewById(R.id.prod_name);
				// This is the same recycled-nodata case as in the enterprise adapter: a missing
				// prod_name view means convertView is not a product row, so a product row is
				// inflated.
				if (productText == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.prod_list_item, null);
					productText = (TextView) convertView
							.findViewById(R.id.prod_name);
				}
				productText.setText(prodName);
				String companyName = mProduct.getProductList().get(position)
						.getEnterpriseName();
				// The company name is written only when one is present.
				if (companyName != null) {
					((TextView) convertView.findViewById(R.id.comp_name))
							.setText(companyName);
				}
				// Any isVip value other than "no" shows the badge.
				if (!mProduct.getProductList().get(position).getIsVip()
						.equals("no")) {// 是VIP
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.VISIBLE);
				} else {
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setVisibility(View.GONE);
				}

			}
			return convertView;
		}

	}

	/**
	 * 资讯图片回调
	 * */
	private HashMap<String, SoftReference<Bitmap>> listImgCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Stores each downloaded bitmap under the task's tag in listImgCache through a soft reference,
	 * which the garbage collector may clear under memory pressure, then redraws the news list.
	 */
	private MultiNetResultInterface multiImgBack = new MultiNetResultInterface() {

		@Override
		public void NetResultSuccessInterface(NetTask successTask) {
			if (successTask != null) {
				String fileName = (String) successTask.getTag();
				Bitmap bm = (Bitmap) successTask.getResult();
				SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(bm);
				listImgCache.put(fileName, softRef);
				mNewsAdapter.notifyDataSetChanged();
			}
		}

		// Failed downloads are not retried or reported.
		@Override
		public void NetResultOverInterface(List<NetTask> failTask) {

		}
	};

	/**
	 * Requests the next page for one section from the main URL, using a parser chosen by the
	 * section code, 20 items per page and the search filters from the Intent. pageNum arrives
	 * already advanced by the caller, and the result goes to backMore.
	 */
	private void netWork_More(String section, String pageNum) {
		// Only one paging request runs at a time. A live moreTask makes further calls return,
		// while a cancelled one lets a new request start. backMore clears the field when a result
		// arrives.
		if (moreTask != null && !moreTask.isCancelled()) {
			return;
		}
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(SearchResultActivity.this,
					getString(R.string.loading));
		}
		AbstractBaseParser baseParse = null;
		// News, opportunities and jobs pass Constants.companyId with their section code.
		// Opportunities and jobs also pass isVip as a filter.
		if (section.equals("1")) {
			baseParse = new IndustryNewsParse(Constants.companyId, "1", "20",
					categoryID, "" + pageNum, keyWord, "", "");
		} else if (section.equals("2")) {
			// Sections 2, 4 and 6 share YellowParse1_4, with the section code as the first
			// argument. Only exhibitions (4) pass the begin and end times.
			baseParse = new YellowParse1_4("2", pageNum, "20", keyWord,
					categoryID, "", "", "");
		} else if (section.equals("3")) {
			baseParse = new OpportunityParse(Constants.companyId, "3", "20",
					categoryID, pageNum, keyWord, isVip);
		} else if (section.equals("4")) {
			baseParse = new YellowParse1_4("4", pageNum, "20", keyWord,
					categoryID, "", beginTime, endTime);
		} else if (section.equals("6")) {
			baseParse = new YellowParse1_4("6", pageNum, "20", keyWord,
					categoryID, "", "", "");
		} else if (section.equals("8")) {
			baseParse = new JobParse(Constants.companyId, "8", "20", categoryID,
					pageNum, keyWord, isVip);
		}

		// The task is stored before it executes, so the guard above sees it while the request is
		// in flight.
		moreTask = new com.zalrorix.framework.net.NetTask(backMore, baseParse,
				SearchResultActivity.this);
		myProgressDialog.showProgressDialog(moreTask);
		moreTask.execute(UrlControlUtil.getInstance(SearchResultActivity.this)
				.getMainUrl());
	}

	/**
	 * Opportunity-only variant of netWork_More that advances the page number itself. A page_num of
	 * "3" requests page 4, and an unparsable page_num requests page 1, the same rule as
	 * StringToInt.
	 */
	private void netWork() {
		// Shares moreTask and its one-request guard with netWork_More.
		if (moreTask != null && !moreTask.isCancelled()) {
			return;
		}
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(SearchResultActivity.this,
					getString(R.string.loading));
		}
		int pageNumber = 1;
		try {
			pageNumber = Integer.parseInt(mOpportunity.getPage_num()) + 1;
		} catch (NumberFormatException e) {
		}
		moreTask = new com.zalrorix.framework.net.NetTask(backMore, new OpportunityParse(
				Constants.companyId, "3", "20", categoryID, pageNumber + "", keyWord, isVip),
				SearchResultActivity.this);
		myProgressDialog.showProgressDialog(moreTask);
		moreTask.execute(UrlControlUtil.getInstance(SearchResultActivity.this)
				.getMainUrl());
	}

	private NetTaskResultInterface backMore = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// Clearing moreTask re-enables paging for every section.
			myProgressDialog.closeProgressDialog();
			moreTask = null;
			if (myBaseEntity != null) {
				// Which list is non-null decides the kind. Enterprise is checked first, then
				// exhibition, then product, and a result with none of them is dropped.
				if (myBaseEntity instanceof SubSectionListEntity) {
					SubSectionListEntity entity = (SubSectionListEntity) myBaseEntity;
					if (entity.getEnterpriseList() != null) {
						// yellow 1.4加载更多
						handleMoreCompanyList(entity);
					} else if (entity.getExhibitionList() != null) {
						// yellow 1.6加载更多
						handleMoreExhibtionList(entity);
					} else if (entity.getProductList() != null) {
						// 产品列表加载更多
						handleMoreProductList(entity);
					}
				} else if (myBaseEntity instanceof IndustryNews) {
					IndustryNews entity = (IndustryNews) myBaseEntity;
					handleMoreNewsList(entity);
				} else if (myBaseEntity instanceof Opportunity) {
					Opportunity entity = (Opportunity) myBaseEntity;
					handleMoreOpportunityList(entity);
				} else if (myBaseEntity instanceof JobEntity) {
					handleMoreJobList((JobEntity) myBaseEntity);
				}
			}
		}
	};

	/**
	 * 展会的listview滚动事件
	 */
	private AbsListView.OnScrollListener scrollListenerExhibtion = new AbsListView.OnScrollListener() {
		int lastItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// lastItem is one past the last visible row: with the first visible row at 12 and 8
			// rows visible, it is 20.
			this.lastItem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads more only when scrolling settles with the final row visible, i.e. lastItem
			// equals the adapter count, and the page flag still contains "down".
			if (this.lastItem == mExhibitionAdapter.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& mExhibition.getPageFlag().indexOf("down") != -1) {
				netWork_More("4", StringToInt(mExhibition.getPageNum()));
			}
		}
	};

	/**
	 * 资讯和招聘的listview滚动事件
	 */
	private AbsListView.OnScrollListener scrollListenerMore = new AbsListView.OnScrollListener() {
		int lastItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.lastItem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Shared by news (section 1) and jobs (section 8). The section picks which entity's
			// page flag and page number are read.
			boolean news = section.equals("1");
			// view.getCount counts header and footer views as well as the data rows, so lastItem
			// must reach the very last of these.
			if (this.lastItem == view.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& (news ? mNews.getPage_flag() : jobEntity.getPage_flag()).indexOf("down") != -1) {
				netWork_More(section, StringToInt(news ? mNews.getPage_num() : jobEntity.getPage_num()));
			}
		}
	};

	/**
	 * 加载更多的资讯
	 */
	private void handleMoreNewsList(IndustryNews entity) {
		// The page flag and number are taken from the new page, so the next request asks for the
		// page after it, and paging stops once the flag lacks "down".
		mNews.setPage_flag(entity.getPage_flag());
		mNews.setPage_num(entity.getPage_num());
		Vector<InformationItem> newList = entity.getInfo_list();
		for (int i = 0; i < newList.size(); i++) {
			mNews.getInfo_list().add(newList.get(i));
		}
		mNewsAdapter.notifyDataSetChanged();
	};

	/**
	 * 加载更多的企业
	 */
	private void handleMoreCompanyList(SubSectionListEntity entity) {
		// Same merge as for news: copy the paging state, append the new enterprises to the held
		// list, then redraw.
		mEnterprise.setPageFlag(entity.getPageFlag());
		mEnterprise.setPageNum(entity.getPageNum());
		List<Enterprise> newEnterList = entity.getEnterpriseList();
		for (int i = 0; i < newEnterList.size(); i++) {
			mEnterprise.getEnterpriseList().add(newEnterList.get(i));
		}
		mEnterAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多的机会
	 */
	private void handleMoreOpportunityList(Opportunity entity) {
		mOpportunity.setPage_flag(entity.getPage_flag());
		mOpportunity.setPage_num(entity.getPage_num());
		// New items are appended to the existing Vector, which is then set back on the entity.
		Vector<OpportunityItem> oldList = mOpportunity.getmOpportunityList();
		Vector<OpportunityItem> newList = entity.getmOpportunityList();
		for (int i = 0; i < newList.size(); i++) {
			oldList.add(newList.get(i));
		}
		mOpportunity.setmOpportunityList(oldList);
		mOpporAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多展会列表
	 */
	private void handleMoreExhibtionList(SubSectionListEntity entity) {
		// Same merge for exhibitions: copy the paging state, append the new items, then redraw.
		mExhibition.setPageFlag(entity.getPageFlag());
		mExhibition.setPageNum(entity.getPageNum());
		List<Exhibition> newEnterList = entity.getExhibitionList();
		for (int i = 0; i < newEnterList.size(); i++) {
			mExhibition.getExhibitionList().add(newEnterList.get(i));
		}
		mExhibitionAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多产品列表
	 */
	private void handleMoreProductList(SubSectionListEntity entity) {
		// Same merge for products: copy the paging state, append the new items, then redraw.
		mProduct.setPageFlag(entity.getPageFlag());
		mProduct.setPageNum(entity.getPageNum());
		List<Product> newProdcutList = entity.getProductList();
		for (int i = 0; i < newProdcutList.size(); i++) {
			mProduct.getProductList().add(newProdcutList.get(i));
		}
		mProdcutAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多招聘项
	 * */
	private void handleMoreJobList(JobEntity entity) {
		jobEntity.setPage_flag(entity.getPage_flag());
		jobEntity.setPage_num(entity.getPage_num());
		// New jobs go to the adapter through addData; jobEntity only receives the new paging state
		// here.
		jobAdapter.addData(entity.getInfo_list());
	}

	/**
	 * 将字符串页码转成int并加一
	 * 
	 * @param pageNum
	 *            字符串的页码
	 * @return 加一后的页码字符串，无法解析时为"1"
	 */
	private String StringToInt(String pageNum) {
		// Example: "3" gives "4", while null or "abc" fall back to "1", because the parse
		// exception is caught and ignored.
		int page = 1;
		try {
			page = Integer.parseInt(pageNum) + 1;
		} catch (Exception e) {

		}
		return page + "";
	}
}
