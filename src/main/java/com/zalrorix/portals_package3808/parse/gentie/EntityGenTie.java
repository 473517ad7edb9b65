/*
 * Serializable record of one follow-up post: the poster's name, the publish date and the text, all
 * kept as strings.
 */
package com.zalrorix.portals_package3808.parse.gentie;

import java.io.Serializable;

/**
 * 一条跟帖
 */
public class EntityGenTie implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_name;
	private String pub_date;
	/**
	 * The text is stored exactly as received; nothing here trims or escapes it.
	 */
	private String pub_content;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPub_date() {
		return pub_date;
	}

	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}

	public String getPub_content() {
		return pub_content;
	}

	public void setPub_content(String pub_content) {
		this.pub_content = pub_content;
	}
}
