/*
 * Response entity holding an application name, its download URL and the list of sections (Channel)
 * for the enterprise.
 */
package com.zalrorix.portals_package3808.entity.channel;

import com.zalrorix.framework.entity.BaseEntity;
import java.util.Vector;

/**
 * 企业的产品分类和应用下载
 */
public class ChannelList extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String appName;
	private String downloadUrl;
	/**
	 * Starts empty rather than null, and the getter returns the live vector, so a parser can add
	 * channels directly without calling the setter.
	 */
	private Vector<Channel> channelVec = new Vector<Channel>();

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public Vector<Channel> getChannelVec() {
		return channelVec;
	}

	public void setChannelVec(Vector<Channel> channelVec) {
		this.channelVec = channelVec;
	}
}
