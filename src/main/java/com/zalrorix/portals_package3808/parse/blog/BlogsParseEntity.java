/*
 * Parse result for blog lists: the blogs in response order and the total match count.
 */
package com.zalrorix.portals_package3808.parse.blog;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;
import java.util.ArrayList;

public class BlogsParseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<BlogInfo> blogInfoList = new ArrayList<BlogInfo>();
	/**
	 * Defaults to "0", so a response without a count tag reads as zero matches rather than null.
	 */
	private String count = "0";

	public ArrayList<BlogInfo> getBlogInfoList() {
		return blogInfoList;
	}

	public void setBlogInfoList(ArrayList<BlogInfo> blogInfoList) {
		this.blogInfoList = blogInfoList;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
