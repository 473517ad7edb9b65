/*
 * Serializable record of one job posting, filled by JobParse from the child tags of a job element.
 * All values are strings kept as received.
 */
package com.zalrorix.portals_package3808.parse.job;

import java.io.Serializable;

public class Job implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * Filled from the company_name tag, not a tag named after the field.
	 */
	private String companyName;
	/**
	 * Image link as sent; no loading happens here.
	 */
	private String img_url;
	private String content;
	private String date;
	private String content_url;
	/**
	 * Defaults to "" while the other fields start null, so a job without an IsVip tag still gives
	 * a non-null value.
	 */
	private String isVip = "";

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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
}
