/*
 * Builds a portal1.5 search request from a section, page, count, keyword, category, area and time
 * range, then parses the reply according to the section. Section 6 goes through YellowParse1_8 and
 * is repackaged into a SubSectionListEntity. Any other section id is parsed by YellowParse1_3, and
 * that result is returned as is.
 */
package com.zalrorix.portals_package3808.parse.yellow1_4;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.parse.yellow1_3.SubSectionListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_3.YellowParse1_3;
import com.zalrorix.portals_package3808.parse.yellow1_8.ProductListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_8.YellowParse1_8;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 搜索企业（栏目2）、展会（4）、产品（6）（portal1.5）。企业和展会的应答与portal1.3相同，产品的与portal1.8相同
 */
public class YellowParse1_4 extends AbstractBaseParser {

	private String sectionId;
	private String pageNum;
	private String count;
	private String keyWord;
	private String categoryId;
	private String areaId;
	private String beginTime;
	private String endTime;

	public YellowParse1_4(String sectionId, String pageNum, String count, String keyWord, String categoryId,
			String areaId, String beginTime, String endTime) {
		this.sectionId = sectionId;
		this.pageNum = pageNum;
		this.count = count;
		this.keyWord = keyWord;
		this.categoryId = categoryId;
		this.areaId = areaId;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// Only the keyword passes through xmlText; area and time values are inserted unchanged, so
		// their format is up to the caller.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal1.5</mode>"
				+ "<section_id>" + sectionId + "</section_id>"
				+ "<page_num>" + pageNum + "</page_num>"
				+ "<count>" + count + "</count>"
				+ "<keyword>" + xmlText(keyWord) + "</keyword>"
				+ "<category_id>" + categoryId + "</category_id>"
				+ "<area_id>" + areaId + "</area_id>"
				+ "<begin_time>" + beginTime + "</begin_time>"
				+ "<end_time>" + endTime + "</end_time>"
				+ "<from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		// Example: "6" takes the product path below, while "2", "4" or any other value, including
		// null, goes to YellowParse1_3.
		if (!"6".equals(sectionId)) {
			return new YellowParse1_3(null, sectionId, categoryId, pageNum, count).myParser(xmlPullParser);
		}
		// The cast assumes YellowParse1_8 returns a ProductListEntity; any other non-null type
		// would throw ClassCastException out of this method.
		ProductListEntity list = (ProductListEntity) new YellowParse1_8(null, null, categoryId, pageNum, count)
				.myParser(xmlPullParser);
		if (list == null) {
			return null;
		}
		// Copies the page flag, page number and product list into a SubSectionListEntity; its
		// enterprise and exhibition lists stay null.
		SubSectionListEntity entity = new SubSectionListEntity();
		entity.setPageFlag(list.getPageFlag());
		entity.setPageNum(list.getPageNum());
		entity.setProductList(list.getProductList());
		return entity;
	}
}
