/*
 * One page of products with a page flag and page number; YellowParse1_4 copies all three values
 * into a SubSectionListEntity.
 */
package com.zalrorix.portals_package3808.parse.yellow1_8;

import com.zalrorix.framework.entity.BaseEntity;
import java.util.List;

public class ProductListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The page fields start empty and the product list starts null, so callers check the list
	 * before using it.
	 */
	private String pageFlag = "";
	private String pageNum = "";
	private List<Product> productList;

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
