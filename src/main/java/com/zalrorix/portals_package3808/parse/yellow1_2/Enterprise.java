/*
 * Serializable holder for one enterprise entry's strings; every field starts null and is set only
 * through its setter.
 */
package com.zalrorix.portals_package3808.parse.yellow1_2;

import java.io.Serializable;

public class Enterprise implements Serializable {

	/**
	 * Fixed version number for Java serialization; changing it makes copies written under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String title;
	private String imgUrl;
	private String intro;
	/**
	 * The VIP flag is kept as raw text, and nothing here limits its values.
	 */
	private String isVip;
	private String detailType;
	/**
	 * Web and comment URLs are stored as received, with no validation.
	 */
	private String webUrl;
	private String commentUrl;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getDetailType() {
		return detailType;
	}

	public void setDetailType(String detailType) {
		this.detailType = detailType;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}
}
