/*
 * Serializable record of one supply-and-demand entry. All fields are strings kept exactly as
 * received, including the ones that look numeric or boolean.
 */
package com.zalrorix.portals_package3808.entity.opportunity;

import java.io.Serializable;

/**
 * 一条供求信息，belong_id为1时是供应
 */
public class OpportunityItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String company;
	/**
	 * Stored as text, so code testing it compares strings rather than numbers.
	 */
	private String belong_id;
	/**
	 * Raw VIP marker from the response; no conversion is applied.
	 */
	private String isVip;
	private String content_url;
	/**
	 * Kept as an unparsed string, so any formatting or sorting by date is left to callers.
	 */
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getBelong_id() {
		return belong_id;
	}

	public void setBelong_id(String belong_id) {
		this.belong_id = belong_id;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
