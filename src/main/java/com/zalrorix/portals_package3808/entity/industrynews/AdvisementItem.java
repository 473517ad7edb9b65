/*
 * One carousel advertisement. IndustryNewsParse fills it from the id, title, img_url and
 * content_url tags, and ViewPagerAdapter shows its title and loads img_url.
 */
package com.zalrorix.portals_package3808.entity.industrynews;

import java.io.Serializable;

/**
 * 轮播广告
 */
public class AdvisementItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String img_url;
	/**
	 * The ad's link target, kept as the raw string from the response.
	 */
	private String content_url;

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

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}
}
