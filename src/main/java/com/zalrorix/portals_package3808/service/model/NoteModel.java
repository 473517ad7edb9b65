/*
 * Serializable comment with an id, author name, publish date and text, which can be converted into
 * an EntityGenTie.
 */
package com.zalrorix.portals_package3808.service.model;

import com.zalrorix.portals_package3808.parse.gentie.EntityGenTie;
import java.io.Serializable;

/**
 * 一条评论
 */
public class NoteModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String pubDate;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Reads only the argument, not this instance, and copies the name, date and content but not
	 * the id; a null argument throws NullPointerException.
	 */
	public EntityGenTie changeToEntityGenTie(NoteModel model) {
		EntityGenTie genTie = new EntityGenTie();
		genTie.setUser_name(model.getUserName());
		genTie.setPub_date(model.getPubDate());
		genTie.setPub_content(model.getContent());
		return genTie;
	}

}
