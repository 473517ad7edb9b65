/*
 * Holds one page of results as a page flag, a page number and separate enterprise, exhibition and
 * product lists. YellowParse1_4 fills only the product list for section 6 and hands the other
 * sections to YellowParse1_3.
 */
package com.zalrorix.portals_package3808.parse.yellow1_3;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.portals_package3808.parse.yellow1_2.Enterprise;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import java.util.List;

/**
 * 分页的企业、展会或产品列表；列表只在解析到其结束标签时设置
 */
public class SubSectionListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The page fields start as empty strings, so they are never null unless a setter passes null.
	 */
	private String pageFlag = "";
	private String pageNum = "";
	/**
	 * The three lists start null, so a caller must null-check the list for the section it asked
	 * for.
	 */
	private List<Enterprise> enterpriseList;
	private List<Exhibition> exhibitionList;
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

	public List<Enterprise> getEnterpriseList() {
		return enterpriseList;
	}

	public void setEnterpriseList(List<Enterprise> enterpriseList) {
		this.enterpriseList = enterpriseList;
	}

	public List<Exhibition> getExhibitionList() {
		return exhibitionList;
	}

	public void setExhibitionList(List<Exhibition> exhibitionList) {
		this.exhibitionList = exhibitionList;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
