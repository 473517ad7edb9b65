/*
 * Shows the paged notes attached to one news item passed in the launching intent, and lets the
 * user collect or uncollect that item in a local database. initData builds the helpers and a
 * DataServiceHelper whose postExecute sends each finished request to updateView with its mode.
 * initViews then wires the pull-to-refresh list: a header pull runs onRefreshEvent (mode 1) and a
 * bottom pull runs onMoreEvent (mode 2). updateView sorts each result into error, empty or data
 * cases and passes data to onRefreshPostExecute, which replaces the rows, or to onMorePostExecute,
 * which appends them. currPageNum, taken from each response, decides which page the next bottom
 * pull asks for.
 */
package com.zalrorix.portals_package3808.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.BaseModel;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataMode;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.service.helper.DataXmlAsyncTask;
import com.zalrorix.android.util.LogUtil;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.adpater.CommentAdapter;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.parse.gentie.EntityGenTie;
import com.zalrorix.portals_package3808.service.model.NoteModel;
import com.zalrorix.portals_package3808.service.model.NoteModelList;
import com.zalrorix.portals_package3808.service.net.NoteListXmlHelper;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;
import com.zalrorix.portals_package3808.views.sonviews.DeleteCollectionDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(9)
@SuppressLint("NewApi")
public class NoteListActivity extends BaseDetailToolActivity implements
		Menhu3Constant {
	protected PullToRefreshListView pullToRefreshListView;
	private InformationItem mNews;
	/**
	 * Page number of the last successful response, set in updateView; onMoreEvent requests
	 * currPageNum + 1.
	 */
	private int currPageNum;
	/** 存放正文内容的list */
	private List<NoteModel> noteList;
	private CommentAdapter adapter;
	private DataAsyncTaskPool dataPool;
	/**
	 * Latest request task; onRefreshPostExecute reads its server and data mode, and onDestroy
	 * cancels it.
	 */
	private DataXmlAsyncTask dataAsyncTask;
	private DataServiceHelper dataServiceHelper;
	public static final String SELECT_ID = "selectId";
	/**
	 * Read from the SELECT_ID extra and parsed with Integer.parseInt on every request, so it must
	 * be a numeric string; getSelectId also returns it.
	 */
	private String selectId;

	private long newsId;
	private NoteListXmlHelper xmlHelper;
	/**
	 * Collection store for InformationItem, created in initData and closed in onDestroy.
	 */
	private DbProvider<InformationItem> db;

	@Override
	protected void initData() {
		super.initData();
		// Above API 9, the current thread gets a StrictMode policy that permits every operation,
		// so disk or network work on it is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		if (db == null) {
			db = new DbProvider<InformationItem>(this, InformationItem.class);
		}
		// The intent must carry INTENT_MODEL, because the lines below call getId on mNews with no
		// null check.
		mNews = (InformationItem) getIntent().getSerializableExtra(INTENT_MODEL);
		selectId = getIntent().getStringExtra(SELECT_ID);
		// The item id must be a numeric string, or parseLong throws NumberFormatException. newsId
		// is reused for every page request and by getToCommendId.
		newsId = Long.parseLong(mNews.getId());
		noteList = new ArrayList<NoteModel>();
		adapter = new CommentAdapter(this);
		dataPool = new DataAsyncTaskPool();
		xmlHelper = new NoteListXmlHelper(getApplicationContext());
		dataServiceHelper = new DataServiceHelper() {

			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result,
					Object... params) {
				// params[0] is read as the request mode; the execute calls in this class pass 1
				// for refresh and 2 for load-more.
				int mode = (Integer) params[0];
				updateView(result, mode);
			}
		};
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.note_list_activity);
		super.initViews();
		TextView tv = (TextView) findViewById(R.id.titlestr);
		tv.setText(R.string.title_str_gtxq);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// isHand picks the route: true fetches directly, while false goes through
						// onLoadEvent, which first shows the loading dialog.
						if (pullToRefreshListView.isHand()) {
							onRefreshEvent();
						} else {
							onLoadEvent();
						}
					}
				});

		pullToRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
					@Override
					public void onRefresh() {
						LogUtil.i("", "load more");
						onMoreEvent();
					}
				});
		pullToRefreshListView.onRefresh();
		// 初始化收藏按钮
		initCollectionBtn();
		// 初始化layout
		initNoDataView();
	}

	/**
	 * 初始化控件的事件监听
	 * 
	 */
	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog(mNews);
			}
		});
	}

	/**
	 * Shows the loading dialog, then runs the same first-page request as a pull refresh.
	 */
	protected void onLoadEvent() {
		showLoadDialog();
		onRefreshEvent();
	}

	protected void onRefreshEvent() {
		// Requests the first page of 20 items for this selectId and newsId, with no page number
		// given.
		xmlHelper.updateData(Integer.parseInt(selectId), newsId, 20);
		dataAsyncTask = new DataXmlAsyncTask(TAG, dataServiceHelper, xmlHelper);
		dataPool.execute(dataAsyncTask, 1);
	}

	protected void onMoreEvent() {
		// Asks for the page after the last one received with the same page size of 20; for
		// example, currPageNum 1 gives page 2.
		xmlHelper.updateData(Integer.parseInt(selectId), newsId, 20,
				currPageNum + 1);
		dataAsyncTask = new DataXmlAsyncTask(TAG, dataServiceHelper, xmlHelper);
		dataPool.execute(dataAsyncTask, 2);
	}

	/**
	 * 初始化收藏按钮
	 * 
	 */
	private void initCollectionBtn() {
		// 判断是否收藏过
		isCollection = judgeCollect();
		collectionView.setText(isCollection ? R.string.collectionedstr
				: R.string.collectionstr);
		findViewById(R.id.collection).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!Constants.isLogIn) { // 如果没登录
							showInputPassWordDialog();
						} else { // 登录了
							if (mNews != null) {
								if (!isCollection) {
									// 收藏
									mNews.setCollectionState("news");
									mNews.collectionData = new Date().toString();
									db.store(mNews);
									Toast.makeText(NoteListActivity.this,
											R.string.collection_success,
											Toast.LENGTH_SHORT)
											.show();
									isCollection = true;
									collectionView
											.setText(isCollection ? R.string.collectionedstr
													: R.string.collectionstr);
								} else {
									// 跳转到删除对话框
									DeleteCollectionDialog.showDeleteDialog(
											NoteListActivity.this,
											mNews.getTitle(), "1", mNews, db,
											new DeleteCollectionDialog.Result() {
												@Override
												public void success(
														boolean result) {
													// 删除成功
													isCollection = false;
													collectionView
															.setText(isCollection ? R.string.collectionedstr
																	: R.string.collectionstr);
												}
											});
								}
								db.close();
							}
						}
					}
				});
	}

	/**
	 * 判断是否收藏过
	 * 
	 */
	private boolean judgeCollect() {
		boolean state = false;
		if (mNews != null) {
			// First looks for a stored row equal to mNews by example. If none matches, it scans
			// every row comparing ids, so a stored copy with the same id but other fields changed
			// still counts as collected.
			List<InformationItem> temp = db.findAllByExample(mNews);
			if (temp.size() == 0) {
				// 当前并没有收藏此新闻。
				// 遍历数据库列表看有没有相同id的新闻
				List<InformationItem> list = new ArrayList<InformationItem>(
						db.findAll());
				boolean has = false;
				for (InformationItem item : list) {
					if (item.getId().equals(mNews.getId())) {
						has = true;
						break;
					}
				}
				if (has) {
					state = true;
				} else {
					state = false;
				}
			} else {
				state = true;
			}
		}
		return state;
	}

	private void updateView(Object object, int mode) {
		// Every result first restores the list, hides the failure box and hides the loading
		// dialog, so an earlier error or empty view does not stay on screen.
		resetView();
		hideLoadDialog();
		// Only a header refresh (mode 1) ends the pull header; each branch below also settles the
		// bottom footer.
		if (mode == 1) {
			pullToRefreshListView.onRefreshComplete();
		}
		// A null result and an ErrorModel both reset the footer with code 0 and go to errorView;
		// an ErrorModel also toasts its converted error code.
		if (object == null) {
			pullToRefreshListView
					.onBottomRefreshComplete(0);
			errorView(mode);
		} else if (object instanceof ErrorModel) {
			ErrorModel errorModel = (ErrorModel) object;
			ToastUtil
					.warnMessageByStr(getApplicationContext(), ErrorCodeUtil
							.convertErrorCode(getApplicationContext(),
									errorModel.getErrorCode()));
			pullToRefreshListView
					.onBottomRefreshComplete(0);
			errorView(mode);
		} else {
			BaseModel mBaseModel = (BaseModel) object;
			// A BaseModel flagged as an error toasts its converted message; otherwise the object
			// is cast to NoteModelList.
			if (mBaseModel.isError()) {
				ToastUtil.warnMessageByStr(getApplicationContext(),
						ErrorCodeUtil.convertErrorCode(getApplicationContext(),
								mBaseModel.getMsg()));
				pullToRefreshListView
						.onBottomRefreshComplete(0);
			} else {
				NoteModelList modelList = (NoteModelList) object;
				List<NoteModel> list = modelList.getNoteList();
				if (list == null) {
					ToastUtil.warnMessageById(getApplicationContext(),
							"load_fail");
					errorView(mode);
					pullToRefreshListView
							.onBottomRefreshComplete(0);
				} else {
					// The page is recorded before the rows are applied, so the next bottom pull
					// continues from this response.
					currPageNum = modelList.getPage();
					// Modes 0 and 1 replace the rows; any other mode, here 2, appends them.
					if (mode == 1 || mode == 0) {
						onRefreshPostExecute(list, 1, modelList.hasNext());
					} else {
						onMorePostExecute(list, 2, modelList.hasNext());
					}
				}
			}
		}
	}

	private void onRefreshPostExecute(List<NoteModel> result, int mode,
			boolean hasNext) {
		// An empty first page shows the no-data box and sets footer code 2, without touching the
		// adapter.
		if (result.isEmpty()) {// 没有数据
			emptyView(mode);
			pullToRefreshListView
					.onBottomRefreshComplete(2);
		} else {
			noteList.clear();
			noteList.addAll(result);
			// Rows are converted to EntityGenTie for the adapter. result is cleared only
			// afterwards, because noteList and l are separate lists filled from it.
			List<EntityGenTie> l = new ArrayList<EntityGenTie>();
			for (NoteModel noteModel : result) {
				l.add(noteModel.changeToEntityGenTie(noteModel));
			}
			adapter.refresh(l);
			result.clear();
			// Footer code 5 is used when the task ran outside server mode under SERVER_LOCAL;
			// otherwise the footer gets 0 if hasNext and 3 if not.
			if (!dataAsyncTask.isServerMode()
					&& dataAsyncTask.getDataMode() == DataMode.SERVER_LOCAL) {
				pullToRefreshListView
						.onBottomRefreshComplete(5);
			} else {
				if (hasNext) {
					pullToRefreshListView
							.onBottomRefreshComplete(0);
				} else {
					pullToRefreshListView
							.onBottomRefreshComplete(3);
				}
			}
		}
	}

	private void onMorePostExecute(List<NoteModel> result, int mode,
			boolean hasNext) {
		// An empty extra page only sets footer code 3 and leaves the rows already shown untouched.
		if (result.isEmpty()) {// 没有数据
			pullToRefreshListView
					.onBottomRefreshComplete(3);
		} else {
			// Appends to noteList and adds the converted rows to the adapter, keeping the earlier
			// pages in place.
			noteList.addAll(result);
			List<EntityGenTie> l = new ArrayList<EntityGenTie>();
			for (NoteModel noteModel : result) {
				l.add(noteModel.changeToEntityGenTie(noteModel));
			}
			adapter.addData(l);
			result.clear();
			if (hasNext) {
				pullToRefreshListView
						.onBottomRefreshComplete(0);
			} else {
				pullToRefreshListView
						.onBottomRefreshComplete(3);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the latest request task and closes the collection database opened in initData.
		if (dataAsyncTask != null) {
			dataAsyncTask.cancel(true);
		}
		db.close();
	}

	@Override
	protected String getSelectId() {
		return selectId;
	}

	@Override
	protected void sendNoteSucc() {
		// After a note is sent, hides the write dialog, scrolls to the top and refreshes the list.
		hideWriteDialog();
		pullToRefreshListView.setSelection(0);
		pullToRefreshListView.onRefresh();
	}

	@Override
	protected String getToCommendId() {
		// Returns newsId, parsed in initData, as a decimal string.
		return newsId + "";
	}

	private void errorView(int mode) {
		// Only mode 0 swaps the list for the failure box; tapping the box retries through
		// onLoadEvent.
		if (mode == 0) {
			pullToRefreshListView.setVisibility(View.GONE);
			failBox.setVisibility(View.VISIBLE);
			failImg.setBackgroundResource(R.drawable.view_no_response_img);
			failText.setText(getString(R.string.cache_load_more));
			failBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoadDialog();
					onLoadEvent();
				}
			});
		}
	}

	private void emptyView(int mode) {
		// Modes 0 and 1 replace the list with the no-data box, and tapping the box retries through
		// onLoadEvent.
		if (mode == 0 || mode == 1) {
			pullToRefreshListView.setVisibility(View.GONE);
			failBox.setVisibility(View.VISIBLE);
			failImg.setBackgroundResource(R.drawable.view_no_data_img);
			failText.setText(getString(R.string.no_content));
			failBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoadDialog();
					onLoadEvent();
				}
			});
		}
	}

	private void resetView() {
		pullToRefreshListView.setVisibility(View.VISIBLE);
		failBox.setVisibility(View.GONE);
	}
}
