/*
 * Job list response with the postings in response order plus the paging flag and page number.
 */
package com.zalrorix.portals_package3808.parse.job;

import com.zalrorix.framework.entity.BaseEntity;
import java.util.ArrayList;
import java.util.List;

public class JobEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty and is returned live, so JobParse appends each finished job directly; the
	 * paging strings default to "".
	 */
	private List<Job> info_list = new ArrayList<Job>();
	private String page_flag = "";
	private String page_num = "";

	public List<Job> getInfo_list() {
		return info_list;
	}

	public void setInfo_list(List<Job> info_list) {
		this.info_list = info_list;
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
