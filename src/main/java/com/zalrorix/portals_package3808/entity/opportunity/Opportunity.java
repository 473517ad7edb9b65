/*
 * Supply-and-demand list response: the items plus the paging flag and page number.
 */
package com.zalrorix.portals_package3808.entity.opportunity;

import com.zalrorix.framework.entity.BaseEntity;
import java.util.Vector;

/**
 * 供求列表
 */
public class Opportunity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, and the getter returns the live vector so items can be appended in place; the
	 * paging strings default to "".
	 */
	private Vector<OpportunityItem> mOpportunityList = new Vector<OpportunityItem>();
	private String page_flag = "";
	private String page_num = "";

	public Vector<OpportunityItem> getmOpportunityList() {
		return mOpportunityList;
	}

	public void setmOpportunityList(Vector<OpportunityItem> mOpportunityList) {
		this.mOpportunityList = mOpportunityList;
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
