/*
 * Serializable pair of a section id and its display name; ChannelList collects these in its
 * channel vector.
 */
package com.zalrorix.portals_package3808.entity.channel;

import java.io.Serializable;

public class Channel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sectionId;
	private String sectionName;

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
