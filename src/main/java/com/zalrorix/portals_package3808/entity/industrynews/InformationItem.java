/*
 * One news entry. IndustryNewsParse fills it from the child tags of an info element. The fields
 * not filled from the response, collectionState and collectionData, are public or settable for
 * other code to set.
 */
package com.zalrorix.portals_package3808.entity.industrynews;

import java.io.Serializable;

/**
 * 一条资讯，也是收藏表的实体
 */
public class InformationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	/**
	 * isSubject and hasVideo are the raw tag strings; nothing here converts them to booleans.
	 */
	private String isSubject;
	private String hasVideo;
	private String img_url;
	/**
	 * Extra image URLs, copied verbatim from the imgUrl1 and imgUrl2 tags.
	 */
	private String imgUrl1;
	private String imgUrl2;
	/**
	 * The only numeric field. The parser maps an empty type tag to 0 and otherwise uses
	 * Integer.parseInt, so "2" becomes 2. Non-numeric text throws, and the parser then discards
	 * the whole result.
	 */
	private int type;
	private String content_url;
	/**
	 * Not set by the parser shown; it stays null until other code assigns it.
	 */
	private String collectionState;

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

	public String getIsSubject() {
		return isSubject;
	}

	public void setIsSubject(String isSubject) {
		this.isSubject = isSubject;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImgUrl1() {
		return imgUrl1;
	}

	public void setImgUrl1(String imgUrl1) {
		this.imgUrl1 = imgUrl1;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getCollectionState() {
		return collectionState;
	}

	public void setCollectionState(String collectionState) {
		this.collectionState = collectionState;
	}

	/** 收藏时间 */
	public String collectionData;

}
