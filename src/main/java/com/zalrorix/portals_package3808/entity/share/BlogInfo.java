/*
 * One blog post, with optional details of a post it refers to. BlogListParse.setField fills each
 * field from the child tag of a blog element that has the same name. Every field is a string that
 * defaults to "".
 */
package com.zalrorix.portals_package3808.entity.share;

import java.io.Serializable;

/**
 * 一条微博
 */
public class BlogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The "" defaults mean a blog element missing a tag yields "" for that field, never null, so
	 * display code can use the values without null checks.
	 */
	private String contentID = "";
	private String nickName = "";
	private String publishDate = "";
	private String content = "";
	private String userPic = "";
	private String vip_level = "";
	/**
	 * The post's own link; referUrl below is the link of the referred post.
	 */
	private String url = "";
	private String publishType = "";
	/**
	 * referTimes and replyTimes are counts carried as strings, exactly as the response sends them.
	 */
	private String referTimes = "";
	private String replyTimes = "";
	/**
	 * The refer fields describe the referred post. They stay "" when the response has no such
	 * tags, which is how a post without a reference looks.
	 */
	private String referNickName = "";
	private String referContentID = "";
	private String referContent = "";
	private String referUrl = "";

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getReferTimes() {
		return referTimes;
	}

	public void setReferTimes(String referTimes) {
		this.referTimes = referTimes;
	}

	public String getReplyTimes() {
		return replyTimes;
	}

	public void setReplyTimes(String replyTimes) {
		this.replyTimes = replyTimes;
	}

	public String getReferNickName() {
		return referNickName;
	}

	public void setReferNickName(String referNickName) {
		this.referNickName = referNickName;
	}

	public String getReferContentID() {
		return referContentID;
	}

	public void setReferContentID(String referContentID) {
		this.referContentID = referContentID;
	}

	public String getReferContent() {
		return referContent;
	}

	public void setReferContent(String referContent) {
		this.referContent = referContent;
	}

	public String getReferUrl() {
		return referUrl;
	}

	public void setReferUrl(String referUrl) {
		this.referUrl = referUrl;
	}
}
