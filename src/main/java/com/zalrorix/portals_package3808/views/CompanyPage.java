/*
 * Shows a company's enterprise directory: a horizontal category menu above a paged list of
 * enterprises. loadView either takes an already-parsed YellowPageListEntity or starts a first
 * fetch whose callback, nir, calls loadView again with the result. Tapping a category fetches that
 * category's first page through clickItemBack, which replaces the list. Drawing the last row while
 * more pages exist appends the next page through backMore. Tapping a row fetches the enterprise
 * detail through back and opens a detail activity. The isLock flag is shared by all requests, and
 * each callback closes the progress dialog and clears it.
 */
package com.zalrorix.portals_package3808.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.PortalsActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.yellow1_2.Enterprise;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowParse1_2;
import com.zalrorix.portals_package3808.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_3.YellowParse1_3;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;
import com.zalrorix.portals_package3808.parse.yellow1_7.YellowParser1_7;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;
import com.zalrorix.portals_package3808.views.sonviews.AroundMapActivity;
import com.zalrorix.portals_package3808.views.sonviews.NewSpreadYelloPageActivity;
import com.zalrorix.portals_package3808.views.sonviews.SpreadYelloPageActivity;
import com.zalrorix.portals_package3808.views.sonviews.YelloPageActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyPage extends BaseView implements Menhu3Constant {
	// 当前activity
	private Activity activity = null;
	// 布局填充器
	private LayoutInflater inflater = null;

	private HorizontalScrollView hsView = null;
	// 水平下拉菜单
	private LinearLayout subMenuView = null;
	private ListView mListView = null;
	private ListAdapter mListAdatper = null;
	// 频道默认索引
	private String defaultIndex = "";

	/**
	 * One menu TextView is built per category. The list is also handed to the map screen through a
	 * static field on PortalsActivity.
	 */
	private List<YellowCategory> ycList = new ArrayList<YellowCategory>();

	public List<YellowCategory> getYcList() {
		return ycList;
	}

	private View subMenuLayout;
	/**
	 * The values "down" and "up/down" mean further pages can be requested when the last row is
	 * drawn. Any other value stops paging.
	 */
	private String pageFlag = "";
	/**
	 * Page number as a string. A category change resets it to "1", and netWork_More requests this
	 * value plus one.
	 */
	private String pageNum = "1";
	/**
	 * Only the two-argument constructor sets this. When true, initView hides the category menu and
	 * never sets up the nearby button.
	 */
	private boolean showModeMap = false;

	public CompanyPage(Activity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		mainView = inflater.inflate(R.layout.company_yellow_page, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));

	}

	public CompanyPage(Activity activity, boolean flag) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		mainView = inflater.inflate(R.layout.company_yellow_page, null);
		myProgressDialog = new MyProgressDialog(activity,
				activity.getString(R.string.loading));
		showModeMap = flag;
	}

	/**
	 * Returns this so the caller can use the page directly. When pageList is null, the result
	 * arrives later through nir, which calls loadView again with a non-null list.
	 */
	public BaseView loadView(YellowPageListEntity pageList) {
		if (pageList != null) {
			initData(pageList);
			// The default index from the response replaces the initial Integer 1, so menu
			// highlighting compares category ids rather than the starting number.
			selectedIndex = pageList.getDefaultIndex();
			if (hsView == null) {
				initView();
			} else {
				if (!showModeMap) {
					loadNewsSectionStyle();
				}
			}
		} else {
			getDataFirst();
		}
		return this;
	}

	private void getDataFirst() {
		// Skips the request while any other request is still running, so only one request is in
		// flight at a time.
		if (!isLock) {
			isLock = true;
			YellowParse1_2 yellow = new YellowParse1_2(Constants.companyId, "2",
					"");
			Constants.netWork(nir, yellow, myProgressDialog, activity);
		}
	}

	/**
	 * 请求所选分类的第一页数据
	 */
	private void getSelectNetData() {
		if (!isLock) {
			isLock = true;
			// A new category always starts from page 1, even if the previous category had been
			// scrolled further.
			pageNum = "1";
			YellowParse1_3 yellowParse = new YellowParse1_3(Constants.companyId,
					"2", selectedIndex + "", pageNum, "");
			Constants.netWork(clickItemBack, yellowParse, myProgressDialog,
					activity);
		}
	}

	/**
	 * This can hold different types: the initial Integer 1, the String default index from a
	 * response, or the tag of a tapped menu item. Matching uses equals, so the String "1" does not
	 * match the Integer 1.
	 */
	public Object selectedIndex = 1;

	/**
	 * 刷新子菜单的选中样式
	 */
	private void loadNewsSectionStyle() {
		for (int i = 0; i < subMenuView.getChildCount(); i++) {
			TextView tv = (TextView) subMenuView.getChildAt(i);
			// An item is highlighted when its tag equals selectedIndex. The first item is also
			// highlighted when selectedIndex is the Integer 0. For example, tag "12" matches a
			// selectedIndex of "12".
			if (tv.getTag().equals(selectedIndex)
					|| ((i == 0) && selectedIndex.equals(0))) {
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
	 * @param pageList
	 */
	private void initData(YellowPageListEntity pageList) {
		if (pageList != null) {
			defaultIndex = pageList.getDefaultIndex();
			ycList = pageList.getYcList();
			enterpriseList = pageList.getEnterpriseList();
			// An empty flag or page number in the response leaves the previous value in place
			// rather than clearing it.
			if (!"".equals(pageList.getPageFlag())) {
				pageFlag = pageList.getPageFlag();
			}
			if (!"".equals(pageList.getPageNum())) {
				pageNum = pageList.getPageNum();
			}
		}
	}

	/**
	 * 加载下拉菜单，和企业列表
	 */
	private void initView() {

		// Builds the list and menu once the first data is available. nodatatv is looked up here,
		// so it can still be null if the first fetch fails before this runs.
		subMenuLayout = mainView.findViewById(R.id.submenu);
		nodatatv = (TextView) mainView.findViewById(R.id.nodatatext);
		mListView = (ListView) mainView.findViewById(R.id.listview);
		mListAdatper = new ListAdapter();
		mListView.setAdapter(mListAdatper);
		mListView.setOnItemClickListener(clickListItem);

		if (!showModeMap) {
			// The nearby button is only set up when the string resource merber_version equals
			// "member_18000".
			if (activity.getString(R.string.merber_version).equals(
					"member_18000")) {
				nearbyButton = (Button) mainView.findViewById(R.id.nearbybtn);
				nearbyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Categories are passed through a static field before the map activity
						// starts, rather than as an intent extra.
						PortalsActivity.ycList = ycList;
						Intent intent = new Intent(activity,
								AroundMapActivity.class);
						activity.startActivity(intent);
					}
				});
				// The button stays in its layout-defined visibility when there are no categories.
				if (ycList != null) {
					nearbyButton.setVisibility(View.VISIBLE);
				}
			}
			subMenuLayout.setVisibility(View.VISIBLE);
			subMenuView = (LinearLayout) mainView
					.findViewById(R.id.inner_layout);

			if (ycList != null && ycList.size() > 0) {
				int cateSize = ycList.size();
				for (int i = 0; i < cateSize; i++) {
					TextView textView = (TextView) inflater.inflate(
							R.layout.buttontext, null);
					textView.setText(ycList.get(i).getCategoryName());
					// The tag stores the category id. clickItem copies it into selectedIndex, and
					// loadNewsSectionStyle compares against it.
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
					// setMargins takes pixels, so the 5-pixel gap on each side is not scaled for
					// screen density.
					lp.setMargins(5, 0, 5, 0);
					textView.setLayoutParams(lp);
					subMenuView.addView(textView);
				}
			}
		} else {
			subMenuLayout.setVisibility(View.GONE);
		}
	}

	// 按钮点击监听器(tag表示id)
	private View.OnClickListener clickItem = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null && v.getTag() != null) {
				// The highlight is updated right after the request is sent, before any response
				// arrives. If the request was skipped because isLock was set, the menu still
				// moves.
				selectedIndex = v.getTag();
				getSelectNetData();
				loadNewsSectionStyle();
			}

		}
	};
	private List<Enterprise> enterpriseList;
	// 列表点击监听器
	private AdapterView.OnItemClickListener clickListItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// An empty list shows a single placeholder row, so this check makes taps on that row
			// do nothing.
			if (enterpriseList.size() > 0) {
				// Both values are kept in fields because the back callback and openActivity read
				// them once the detail response arrives.
				detailType = enterpriseList.get(position).getDetailType();
				enterpriseId = enterpriseList.get(position).getId();
				YellowParser1_7 baseParse = new YellowParser1_7(
						Constants.companyId, enterpriseId);
				Constants.netWork(back, baseParse, myProgressDialog,
						activity);
			}

		}
	};

	/**
	 * lock
	 */
	private boolean isLock = false;
	private NetTaskResultInterface nir = new NetTaskResultInterface() {
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// On success the no-data text is hidden and the entity is fed back into loadView. On
			// failure it becomes a network-error message, and tapping it retries the first fetch.
			if (myBaseEntity != null) {
				if (nodatatv != null) {
					nodatatv.setVisibility(View.GONE);
				}
				if (myBaseEntity instanceof YellowPageListEntity) {
					YellowPageListEntity pageList = (YellowPageListEntity) myBaseEntity;
					loadView(pageList);
				}

			} else {
				if (null == nodatatv) {
					// The first fetch can fail before initView has looked this view up, so it is
					// found here instead.
					nodatatv = (TextView) mainView.findViewById(R.id.nodatatext);
				}
				nodatatv.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.networkimg, 0, 0);
				nodatatv.setText(R.string.neterror2);
				nodatatv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						retryNet();
					}
				});
				netErrorMethod(activity);
				nodatatv.setVisibility(View.VISIBLE);
			}
			myProgressDialog.closeProgressDialog();
			isLock = false;
		}

	};

	private TextView nodatatv;

	private NetTaskResultInterface clickItemBack = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				if (nodatatv != null) {
					nodatatv.setVisibility(View.GONE);
				}
				if (myBaseEntity instanceof SubSectionListEntity) {
					handleResult(myBaseEntity);
				}
			} else {
				// Tapping the error text re-requests page 1 of the same selected category.
				nodatatv.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.networkimg, 0, 0);
				nodatatv.setText(R.string.neterror2);
				nodatatv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getSelectNetData();
					}
				});
				nodatatv.setVisibility(View.VISIBLE);
				netErrorMethod(activity);
			}
			myProgressDialog.closeProgressDialog();
			isLock = false;
		}
	};

	/**
	 * Requests the page after pageNum. For example, pageNum "3" requests "4". A non-numeric
	 * pageNum falls back to 1. pageNum itself only changes when handleMoreEnterList receives the
	 * response.
	 */
	private void netWork_More() {
		int pNum = 1;
		try {
			pNum = Integer.parseInt(pageNum) + 1;
		} catch (NumberFormatException e) {
		}
		// getView may draw the last row again while the page is still loading. The lock keeps that
		// from sending duplicate requests.
		if (!isLock) {
			isLock = true;
			YellowParse1_3 yellowParse = new YellowParse1_3(Constants.companyId,
					"2", selectedIndex.toString(), "" + pNum, "");
			Constants.netWork(backMore, yellowParse, myProgressDialog, activity);
		}
	}

	private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null) {
				if (myBaseEntity instanceof EnterpriseIntro) {
					EnterpriseIntro enterpriseIntro = (EnterpriseIntro) myBaseEntity;
					// The detail entity is tagged with the id that was stored when the row was
					// tapped, before it is passed to the next screen.
					enterpriseIntro.setEnterpriseId(enterpriseId);
					openActivity(enterpriseIntro);
				}
			}
			myProgressDialog.closeProgressDialog();
			isLock = false;
		}
	};
	private NetTaskResultInterface backMore = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// If no result comes back, a toast is shown and the rows already loaded stay as they
			// are.
			myProgressDialog.closeProgressDialog();
			if (myBaseEntity != null) {

				if (myBaseEntity instanceof SubSectionListEntity) {
					SubSectionListEntity moduleListEntity = (SubSectionListEntity) myBaseEntity;
					handleMoreEnterList(moduleListEntity);
				}
			} else {
				Toast.makeText(activity, activity.getString(R.string.nodata),
						Toast.LENGTH_SHORT).show();
			}
			isLock = false;
		}
	};

	/**
	 * Appends the new page to the current list. The new pageFlag decides whether drawing the new
	 * last row triggers another load.
	 */
	private void handleMoreEnterList(SubSectionListEntity subList) {
		pageFlag = subList.getPageFlag();
		pageNum = subList.getPageNum();
		List<Enterprise> newEnterList = subList.getEnterpriseList();
		for (int i = 0; i < newEnterList.size(); i++) {
			enterpriseList.add(newEnterList.get(i));
		}
		mListAdatper.notifyDataSetChanged();
	}

	private String enterpriseId;
	private String detailType;
	private Button nearbyButton;

	private class ListAdapter extends BaseAdapter {

		/**
		 * A non-null empty list reports one row so getView can draw a "no data" placeholder. A
		 * null list, before any data has loaded, reports zero rows.
		 */
		public int getCount() {
			if (enterpriseList != null && enterpriseList.size() > 0) {
				return enterpriseList.size();
			} else if (enterpriseList != null && enterpriseList.size() <= 0) {
				return 1;
			} else {
				return 0;
			}
		}

		public Object getItem(int position) {
			return enterpriseList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The placeholder is inflated fresh each time instead of reusing convertView, because
			// its layout differs from a list item.
			if (enterpriseList.size() <= 0) {
				convertView = inflater.inflate(R.layout.nodata, null);
				TextView nodataTv = (TextView) convertView
						.findViewById(R.id.nodatatext);
				nodataTv.setText(R.string.no_listdata);
			} else {
				// Drawing the final row loads the next page when pageFlag allows it. For example,
				// with 20 rows and pageFlag "down", drawing position 19 calls netWork_More.
				if (position == this.getCount() - 1
						&& ("down".equals(pageFlag) || "up/down"
								.equals(pageFlag))) {
					netWork_More();
				}
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.yellowpage_listitem, null);
				}
				TextView name = (TextView) convertView
						.findViewById(R.id.company_name);
				// A recycled view may be the placeholder layout, which has no company_name view.
				// In that case a proper list item is inflated.
				if (null == name && null != convertView) {
					convertView = inflater.inflate(
							R.layout.yellowpage_listitem, null);
					name = (TextView) convertView
							.findViewById(R.id.company_name);
				}
				if (enterpriseList.get(position) != null
						&& enterpriseList.get(position).getName() != null) {
					name.setText(enterpriseList.get(position).getName());
				}
				// The badge is hidden for "1" and for any unknown value. Values "2" through "7"
				// show a different member icon each.
				if (enterpriseList.get(position).getIsVip().equals("1")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.GONE);
				} else if (enterpriseList.get(position).getIsVip()
						.equals("2")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_vip_member);
				} else if (enterpriseList.get(position).getIsVip()
						.equals("3")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_bronze_member);
				} else if (enterpriseList.get(position).getIsVip()
						.equals("4")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_silver_member);
				} else if (enterpriseList.get(position).getIsVip()
						.equals("5")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_gold_member);
				} else if (enterpriseList.get(position).getIsVip()
						.equals("6")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_diamond_member);
				} else if (enterpriseList.get(position).getIsVip()
						.equals("7")) {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.isvipid))
							.setImageResource(R.drawable.icon_crown_member);
				} else {
					((ImageView) convertView.findViewById(R.id.isvipid)).setVisibility(View.GONE);
				}
				TextView conent = (TextView) convertView
						.findViewById(R.id.content);
				conent.setText(enterpriseList.get(position).getIntro());
			}
			return convertView;
		}
	}

	/**
	 * Chooses the detail screen from detailType: "2" and "3" select the two spread pages. "1", any
	 * other number, or an empty value opens YelloPageActivity. The intro is passed under the key
	 * "enterpriseIntro".
	 */
	private void openActivity(EnterpriseIntro enterpriseIntro) {

		Intent intent = null;
		if (!TextUtils.isEmpty(detailType)) {
			switch (Integer.parseInt(detailType)) {
			case 1:
				intent = new Intent(activity, YelloPageActivity.class);
				break;
			case 2:
				intent = new Intent(activity, NewSpreadYelloPageActivity.class);
				break;
			case 3:
				intent = new Intent(activity, SpreadYelloPageActivity.class);
				break;
			default:
				intent = new Intent(activity, YelloPageActivity.class);
				break;
			}
			intent.putExtra("enterpriseIntro", enterpriseIntro);
			activity.startActivity(intent);
		} else {
			intent = new Intent(activity, YelloPageActivity.class);
			intent.putExtra("enterpriseIntro", enterpriseIntro);
			activity.startActivity(intent);
		}

	}

	/**
	 * 处理请求到的数据
	 * 
	 * @param myBaseEntity
	 */
	private void handleResult(final BaseEntity myBaseEntity) {
		// Replaces the list with the selected category's first page instead of appending to it,
		// and takes that page's paging state.
		if (myBaseEntity instanceof SubSectionListEntity) {
			SubSectionListEntity pageList = (SubSectionListEntity) myBaseEntity;
			enterpriseList = pageList.getEnterpriseList();
			pageFlag = pageList.getPageFlag();
			pageNum = pageList.getPageNum();
			mListAdatper.notifyDataSetChanged();
		}
	}

	private void retryNet() {
		getDataFirst();
	}

	/**
	 * Called from BaseView. It restarts the first-page fetch, the same action as tapping the
	 * network-error text.
	 */
	@Override
	protected void getUrlSucBack() {
		retryNet();
	}

}
