/*
 * Serializable post record with an id, author name and icon, text, date, its comments and a list
 * of image strings. MainWeiboModel extends it unchanged.
 */
package com.zalrorix.portals_package3808.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条微博，post不为空时是转发
 */
public class UserWeiboModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String icon;
	private String detail;
	private String post;
	/**
	 * The date is stored as text and is not parsed.
	 */
	private String date;
	/**
	 * Both lists start empty so callers can append or iterate at once; the setters accept any
	 * list, including null, and store it without copying.
	 */
	private List<WeiboCommentModel> commentList = new ArrayList<WeiboCommentModel>();
	private List<String> images = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<WeiboCommentModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<WeiboCommentModel> commentList) {
		this.commentList = commentList;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
