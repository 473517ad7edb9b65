/*
 * Result holder filled by the parsers in this package: paging strings, a default index and three
 * lists, each list assigned whole when its closing list tag is parsed.
 */
package com.zalrorix.portals_package3808.parse.yellow1_2;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.List;

public class YellowPageListEntity extends BaseEntity{
	
	/**
	 * pageFlag and pageNum start as empty strings, so they read as "" rather than null when the
	 * response omits their tags; the other fields stay null in that case.
	 */
	private String pageFlag = "";//翻页标志
	private String pageNum = "";//总页数
	
	private String defaultIndex;//起始索引
	private List<YellowCategory> ycList;//类别
	private List<Enterprise> enterpriseList;//列表
	private List<Exhibition> exhibitionList;//列表
	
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

	public String getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(String defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public List<YellowCategory> getYcList() {
		return ycList;
	}

	/**
	 * The list is stored by reference, so it is the parser's own ArrayList and is not copied.
	 */
	public void setYcList(List<YellowCategory> ycList) {
		this.ycList = ycList;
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

}
