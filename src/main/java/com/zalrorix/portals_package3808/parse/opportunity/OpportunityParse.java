/*
 * Builds a portal1.10 request for a page of supply-and-demand listings and turns the XML reply
 * into an Opportunity. getSendXML packs the constructor's fields into the request. myParser walks
 * the reply with a pull parser, copying page_flag and page_num onto the result. It gathers each
 * opportunity element's child texts into an OpportunityItem, which joins the list when the element
 * closes. Tags are matched by name at any depth, and any exception makes the result null.
 */
package com.zalrorix.portals_package3808.parse.opportunity;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.entity.opportunity.Opportunity;
import com.zalrorix.portals_package3808.entity.opportunity.OpportunityItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 供求信息解析类（portal1.10）：按类别、企业（categoryId）、关键字和VIP分页取供求
 */
public class OpportunityParse extends AbstractBaseParser {

	private String portalId;
	private String sectionId;
	private String count;
	private String categoryId;
	private String pageNum;
	/**
	 * Empty by default, so a request from the five-argument constructor carries an empty IsVip
	 * element.
	 */
	private String keyWord = "";
	private String isVip = "";

	public OpportunityParse(String portalId, String sectionId, String count, String categoryId, String pageNum) {
		this.portalId = portalId;
		this.sectionId = sectionId;
		this.count = count;
		this.categoryId = categoryId;
		this.pageNum = pageNum;
	}

	public OpportunityParse(String portalId, String sectionId, String count, String categoryId, String pageNum,
			String keyWord, String isVip) {
		this(portalId, sectionId, count, categoryId, pageNum);
		this.keyWord = keyWord;
		this.isVip = isVip;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// Only the keyword goes through xmlText; every other value is inserted as given.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal1.10</mode>"
				+ "<portal_id>" + portalId + "</portal_id>"
				+ "<section_id>" + sectionId + "</section_id>"
				+ "<count>" + count + "</count>"
				+ "<category_id>" + categoryId + "</category_id>"
				+ "<page_num>" + pageNum + "</page_num>"
				+ "<keyword>" + xmlText(keyWord) + "</keyword>"
				+ "<IsVip>" + isVip + "</IsVip>"
				+ "<from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		Opportunity entity = new Opportunity();
		// Holds the item being filled between an opportunity start tag and its end tag, and is
		// null outside one, so an item tag there throws and the whole parse yields null.
		OpportunityItem mItem = null;
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Moves to the root start tag; the next() at the end of the loop then steps
					// past it, so the root's own name is never matched.
					xmlPullParser.nextTag();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlPullParser.getName();
					if ("page_flag".equals(tag)) {
						entity.setPage_flag(xmlPullParser.nextText());
					} else if ("page_num".equals(tag)) {
						entity.setPage_num(xmlPullParser.nextText());
					} else if ("opportunity".equals(tag)) {
						mItem = new OpportunityItem();
					} else if ("id".equals(tag)) {
						mItem.setId(xmlPullParser.nextText());
					} else if ("title".equals(tag)) {
						mItem.setTitle(xmlPullParser.nextText());
					} else if ("content".equals(tag)) {
						mItem.setContent(xmlPullParser.nextText());
					} else if ("company".equals(tag)) {
						mItem.setCompany(xmlPullParser.nextText());
					} else if ("belong_id".equals(tag)) {
						mItem.setBelong_id(xmlPullParser.nextText());
					} else if ("IsVip".equals(tag)) {
						mItem.setIsVip(xmlPullParser.nextText());
					} else if ("content_url".equals(tag)) {
						mItem.setContent_url(xmlPullParser.nextText());
					} else if ("date".equals(tag)) {
						mItem.setDate(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("opportunity".equals(xmlPullParser.getName())) {
						// Example: <opportunity><id>7</id><title>A</title></opportunity> adds one
						// item with id 7 and title A; clearing mItem means the next item starts
						// only at another opportunity tag.
						entity.getmOpportunityList().add(mItem);
						mItem = null;
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
}
