/*
 * Carries the circle screen's header values (user name, icon and background) together with one
 * page of posts and a flag that tells whether more pages exist.
 */
package com.zalrorix.portals_package3808.service.model;

import com.zalrorix.android.model.BaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表：当前会员的头部信息和一页微博
 */
public class CricleMainListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so a model that was never filled reports no further pages.
	 */
	private boolean hasMore;
	/**
	 * Starts as an empty list so callers can add or iterate without a null check, though
	 * setWeiboList can still replace it with null.
	 */
	private List<MainWeiboModel> weiboList = new ArrayList<MainWeiboModel>();
	private String userName;
	private String userIcon;
	private String background;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<MainWeiboModel> getWeiboList() {
		return weiboList;
	}

	public void setWeiboList(List<MainWeiboModel> weiboList) {
		this.weiboList = weiboList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
}
