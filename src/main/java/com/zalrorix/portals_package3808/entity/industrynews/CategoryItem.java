/*
 * Serializable category id and name; IndustryNewsParse builds one for each category element and
 * adds it to IndustryNews.categoryList.
 */
package com.zalrorix.portals_package3808.entity.industrynews;

import java.io.Serializable;

public class CategoryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category_id;
	private String category_name;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
}
