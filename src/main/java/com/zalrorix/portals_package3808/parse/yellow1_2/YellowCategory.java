/*
 * Serializable id and name pair for one category, both kept as strings that start null.
 */
package com.zalrorix.portals_package3808.parse.yellow1_2;

import java.io.Serializable;

public class YellowCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, so no numeric range applies.
	 */
	private String categoryId;
	private String categoryName;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
