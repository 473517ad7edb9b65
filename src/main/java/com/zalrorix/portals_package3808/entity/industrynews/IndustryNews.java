/*
 * Result of a news-list request. It collects news items, carousel ads and categories, plus paging
 * values and a default index, all filled by IndustryNewsParse.
 */
package com.zalrorix.portals_package3808.entity.industrynews;

import com.zalrorix.framework.entity.BaseEntity;
import java.util.Vector;

/**
 * 资讯列表：资讯、广告、类别和翻页
 */
public class IndustryNews extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * All three vectors start empty, and the getters return them live; the parser appends to them
	 * directly when it meets each closing info, advisement or category tag.
	 */
	private Vector<InformationItem> info_list = new Vector<InformationItem>();
	private Vector<AdvisementItem> advisementList = new Vector<AdvisementItem>();
	private Vector<CategoryItem> categoryList = new Vector<CategoryItem>();
	/**
	 * The string fields default to "", so a response that omits defaultIndex, page_flag or
	 * page_num leaves "" rather than null.
	 */
	private String defaultIndex = "";
	private String page_flag = "";
	private String page_num = "";

	public Vector<InformationItem> getInfo_list() {
		return info_list;
	}

	public void setInfo_list(Vector<InformationItem> info_list) {
		this.info_list = info_list;
	}

	public Vector<AdvisementItem> getAdvisementList() {
		return advisementList;
	}

	public void setAdvisementList(Vector<AdvisementItem> advisementList) {
		this.advisementList = advisementList;
	}

	public Vector<CategoryItem> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(Vector<CategoryItem> categoryList) {
		this.categoryList = categoryList;
	}

	public String getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(String defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public String getPage_flag() {
		return page_flag;
	}

	public void setPage_flag(String page_flag) {
		this.page_flag = page_flag;
	}

	public String getPage_num() {
		return page_num;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}
}
