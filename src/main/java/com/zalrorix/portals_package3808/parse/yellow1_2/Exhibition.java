/*
 * Serializable holder for one exhibition entry: id, title, date, content and comment URLs, and
 * category name, all strings that start null.
 */
package com.zalrorix.portals_package3808.parse.yellow1_2;

import java.io.Serializable;

public class Exhibition implements Serializable {

	/**
	 * Changing this value makes copies serialized under the old one fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * The date stays as text in whatever format it arrives; nothing here parses or compares it.
	 */
	private String date;
	private String contentUrl;
	private String commentUrl;
	private String categoryName;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
