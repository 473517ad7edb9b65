/*
 * Detail screen that pages through news items with a ViewPager. The list comes from the
 * application's shared model, and the start index comes from the intent. mNews tracks the current
 * item: it is taken from the intent at first and from the list after each page change. Share,
 * comment and the collection button all act on mNews. The collection state is checked against the
 * DbProvider store whenever the button is set up and on every onStart. A click either stores the
 * item or opens the delete dialog, and updates the inherited isCollection flag and collectionView
 * label.
 */
package com.zalrorix.portals_package3808.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.portals_package3808.MyApp;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.ui.adapter.IndustryNewPageAdapter;
import com.zalrorix.portals_package3808.views.sonviews.DeleteCollectionDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(9)
@SuppressLint("NewApi")
public class NewsDetailActivity extends BaseDetailToolActivity {
	private InformationItem mNews;
	private DbProvider<InformationItem> db;
	private ViewPager viewPager;
	private List<InformationItem> list;
	private int position;

	@Override
	protected void initData() {
		// GINGERBREAD is API 9, so from API 10 on StrictMode thread checks are lifted for this
		// thread. The database lookups in judgeCollect and the click handler run on the main
		// thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Created only once, even if initData runs again.
		if (db == null) {
			db = new DbProvider<InformationItem>(this, InformationItem.class);
		}
		mNews = (InformationItem) getIntent().getSerializableExtra(INTENT_MODEL);
		// A raw cast of the shared application model. Pages and onPageSelected index into this
		// list, while mNews stays the intent's item until the first page change.
		list = (List) ((MyApp) getApplication()).getModel();
		position = getIntent().getIntExtra(POSITION, 0);
		super.initData();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.news_detail_activity);
		TextView titletv = (TextView) findViewById(R.id.titlestr);
		titletv.setText(this.getString(R.string.title_str_xxxq));
		super.initViews();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		IndustryNewPageAdapter adapter = new IndustryNewPageAdapter(this, list);
		viewPager.setAdapter(adapter);
		// The page listener is attached later in initWidgetActions, so this jump fires no
		// onPageSelected, and mNews keeps the intent's item.
		viewPager.setCurrentItem(position);

	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog(mNews);
			}
		});
		findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightBtnEvent();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				position = index;
				// After a page change, mNews is the list's own object, so the collection fields
				// set when storing are written onto that list entry.
				mNews = list.get(index);
				initCollectionBtn();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Syncs the button label and listener for the starting item.
		initCollectionBtn();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-reads the store whenever the screen returns to the front, so the label follows
		// changes made on other screens.
		changeCollectionView();
	}

	private boolean judgeCollect() {
		boolean flag = false;
		if (mNews != null) {
			// First tries an example match over the stored rows. If none matches, all rows are
			// scanned by id, because a stored copy carries the collectionState and date set at
			// store time, which may make a fresh copy of the same news fail the example match.
			int size = db.findAllByExample(mNews).size();
			if (size == 0) {
				List<InformationItem> list = new ArrayList<InformationItem>(
						db.findAll());
				boolean is_same = false;
				for (InformationItem tem : list) {
					if (tem.getId().equals(mNews.getId())) {
						is_same = true;
						break;
					}
				}
				if (is_same) {
					flag = true;
				}
			} else {
				flag = true;
			}
		}
		return flag;
	}

	private void initCollectionBtn() {
		changeCollectionView();
		// The listener is re-set on every page change and replaces the previous one. It always
		// reads the current mNews when clicked.
		findViewById(R.id.collection).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user who is not logged in gets the password dialog, and nothing is read from
				// or written to the store.
				if (!Constants.isLogIn) {
					showInputPassWordDialog();
				} else {
					if (mNews != null) {
						if (isCollection) {
							DeleteCollectionDialog.showDeleteDialog(
									NewsDetailActivity.this,
									mNews.getTitle(), "1", mNews, db,
									new DeleteCollectionDialog.Result() {

										@Override
										public void success(boolean result) {
											isCollection = false;
											collectionView
													.setText(isCollection ? R.string.collectionedstr
															: R.string.collectionstr);
										}
									});
						} else {
							// The state "news" and the current date string are set before storing,
							// so the stored row differs from unsaved copies. judgeCollect's id
							// scan covers that case.
							mNews.setCollectionState("news");
							mNews.collectionData = new Date().toString();
							db.store(mNews);
							Toast.makeText(NewsDetailActivity.this,
									R.string.collection_success,
									Toast.LENGTH_SHORT).show();
							isCollection = true;
							collectionView
									.setText(isCollection ? R.string.collectionedstr
											: R.string.collectionstr);
						}
						db.close();
					}
				}
			}
		});

	}

	private void changeCollectionView() {
		isCollection = judgeCollect();
		collectionView.setText(isCollection ? R.string.collectionedstr
				: R.string.collectionstr);
	}

	@Override
	protected String getSelectId() {
		// Also passed to NoteListActivity as SELECT_ID, and the same value is given to the delete
		// dialog.
		return "1";
	}

	@Override
	protected String getToCommendId() {

		// Concatenation turns the id into a String. A null mNews would throw here.
		return mNews.getId() + "";
	}

	protected void onRightBtnEvent() {
		Intent intent = new Intent(NewsDetailActivity.this,
				NoteListActivity.class);
		intent.putExtra(INTENT_MODEL, mNews);
		intent.putExtra(NoteListActivity.SELECT_ID, getSelectId());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

}
