package com.zalrorix.portals_package3808.service.model;

import java.io.Serializable;

/**
 * One comment under a post: the commenter's name and the text, both null until set.
 */
public class WeiboCommentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String detail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
