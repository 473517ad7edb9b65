/*
 * Builds the portal1.1 request for a news list and turns the reply into an IndustryNews. The
 * constructors cover four cases: items under one subject (newsId only), the first page of all
 * categories, one category and page, or a keyword search with a time range. Any value not given
 * stays "", and the request still sends every element, so unused ones go out empty. Parsing walks
 * the pull-parser events, opening a holder on a category, advisement or info start tag, filling it
 * from child tags, and appending it on the matching end tag.
 */
package com.zalrorix.portals_package3808.parse.industrynews;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.entity.industrynews.AdvisementItem;
import com.zalrorix.portals_package3808.entity.industrynews.CategoryItem;
import com.zalrorix.portals_package3808.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 资讯列表解析类（portal1.1）：按类别、页码、关键字取资讯，或取一个专题下的资讯
 */
public class IndustryNewsParse extends AbstractBaseParser {

	/**
	 * All request fields default to "", so whichever constructor is used, every element is still
	 * present in the request.
	 */
	private String portalId = "";
	private String sectionId = "";
	private String count = "";
	private String categoryId = "";
	private String pageNum = "";
	private String keyWord = "";
	private String beginTime = "";
	private String endTime = "";
	private String newsId = "";

	/** 专题newsId下的资讯 */
	public IndustryNewsParse(String newsId) {
		this.newsId = newsId;
	}

	/** 第一页，全部类别 */
	public IndustryNewsParse(String portalId, String sectionId, String count) {
		// Empty category and page number, which the request sends as blank category_id and
		// page_num.
		this(portalId, sectionId, count, "", "");
	}

	public IndustryNewsParse(String portalId, String sectionId, String count, String categoryId, String pageNum) {
		// Blank keyword and time range, giving a plain paged listing.
		this(portalId, sectionId, count, categoryId, pageNum, "", "", "");
	}

	/** 搜索 */
	public IndustryNewsParse(String portalId, String sectionId, String count, String categoryId, String pageNum,
			String keyWord, String beginTime, String endTime) {
		this.portalId = portalId;
		this.sectionId = sectionId;
		this.count = count;
		this.categoryId = categoryId;
		this.pageNum = pageNum;
		this.keyWord = keyWord;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// Only the keyword passes through xmlText; the other values are concatenated unescaped, so
		// they must not contain XML markup.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal1.1</mode>"
				+ "<portal_id>" + portalId + "</portal_id>"
				+ "<section_id>" + sectionId + "</section_id>"
				+ "<count>" + count + "</count>"
				+ "<category_id>" + categoryId + "</category_id>"
				+ "<page_num>" + pageNum + "</page_num>"
				+ "<keyword>" + xmlText(keyWord) + "</keyword>"
				+ "<begin_time>" + beginTime + "</begin_time>"
				+ "<end_time>" + endTime + "</end_time>"
				+ "<news_id>" + newsId + "</news_id>"
				+ "<from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		IndustryNews entity = new IndustryNews();
		// Holders of the element currently open. Each is null outside its element, and the END_TAG
		// branch resets it so later tags are not attributed to a finished item.
		CategoryItem mCategory = null;
		AdvisementItem mAdvisement = null;
		InformationItem mInfo = null;
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Steps onto the root element; the next() at the end of the loop then moves
					// past it, so the root start tag is never dispatched.
					xmlPullParser.nextTag();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlPullParser.getName();
					// Paging and default-index tags are taken wherever they appear, before any
					// item routing.
					if ("defaultIndex".equals(tag)) {
						entity.setDefaultIndex(xmlPullParser.nextText());
					} else if ("page_flag".equals(tag)) {
						entity.setPage_flag(xmlPullParser.nextText());
					} else if ("page_num".equals(tag)) {
						entity.setPage_num(xmlPullParser.nextText());
					} else if ("category".equals(tag)) {
						mCategory = new CategoryItem();
					} else if ("category_id".equals(tag)) {
						mCategory.setCategory_id(xmlPullParser.nextText());
					} else if ("category_name".equals(tag)) {
						mCategory.setCategory_name(xmlPullParser.nextText());
					} else if ("advisement".equals(tag)) {
						mAdvisement = new AdvisementItem();
					} else if ("info".equals(tag)) {
						mInfo = new InformationItem();
					} else if (mAdvisement != null) {
						if ("id".equals(tag)) {
							mAdvisement.setId(xmlPullParser.nextText());
						} else if ("title".equals(tag)) {
							mAdvisement.setTitle(xmlPullParser.nextText());
						} else if ("img_url".equals(tag)) {
							mAdvisement.setImg_url(xmlPullParser.nextText());
						} else if ("content_url".equals(tag)) {
							mAdvisement.setContent_url(xmlPullParser.nextText());
						}
					} else if (mInfo != null) {
						if ("id".equals(tag)) {
							mInfo.setId(xmlPullParser.nextText());
						} else if ("title".equals(tag)) {
							mInfo.setTitle(xmlPullParser.nextText());
						} else if ("content".equals(tag)) {
							mInfo.setContent(xmlPullParser.nextText());
						} else if ("isSubject".equals(tag)) {
							mInfo.setIsSubject(xmlPullParser.nextText());
						} else if ("hasVideo".equals(tag)) {
							mInfo.setHasVideo(xmlPullParser.nextText());
						} else if ("img_url".equals(tag)) {
							mInfo.setImg_url(xmlPullParser.nextText());
						} else if ("imgUrl1".equals(tag)) {
							mInfo.setImgUrl1(xmlPullParser.nextText());
						} else if ("imgUrl2".equals(tag)) {
							mInfo.setImgUrl2(xmlPullParser.nextText());
						} else if ("type".equals(tag)) {
							// An empty type becomes 0 and "5" becomes 5. Text such as "a" throws
							// NumberFormatException, which the catch turns into a null result.
							String type = xmlPullParser.nextText();
							mInfo.setType(type.length() == 0 ? 0 : Integer.parseInt(type));
						} else if ("content_url".equals(tag)) {
							mInfo.setContent_url(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String end_tag = xmlPullParser.getName();
					// Appends the finished holder to its list in response order, then clears it.
					if ("category".equals(end_tag)) {
						entity.getCategoryList().add(mCategory);
						mCategory = null;
					} else if ("advisement".equals(end_tag)) {
						entity.getAdvisementList().add(mAdvisement);
						mAdvisement = null;
					} else if ("info".equals(end_tag)) {
						entity.getInfo_list().add(mInfo);
						mInfo = null;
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
