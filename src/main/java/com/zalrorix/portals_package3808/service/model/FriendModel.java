/*
 * Serializable record of one member: id, name, icon and whether they are followed.
 */
package com.zalrorix.portals_package3808.service.model;

import java.io.Serializable;

public class FriendModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String icon;
	/**
	 * Defaults to false, so an entry whose follow state was never set reads as not followed.
	 */
	private boolean follow;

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

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
