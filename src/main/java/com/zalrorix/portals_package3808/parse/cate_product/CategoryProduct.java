/*
 * Product page result with a paging flag, a page number and the products.
 */
package com.zalrorix.portals_package3808.parse.cate_product;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import java.util.ArrayList;
import java.util.List;

public class CategoryProduct extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String pageFlag = "";
	private String pageNum = "";
	/**
	 * Starts empty with "" paging defaults, so a reply with no products still yields a usable,
	 * non-null list.
	 */
	private List<Product> productList = new ArrayList<Product>();

	public String getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
