/*
 * Builds the portal1.11 request for a page of job postings and parses the reply into a JobEntity.
 * The parser walks the pull-parser events: a job start tag opens a Job, its child tags fill it,
 * and the job end tag appends it to the list. page_flag and page_num are taken wherever they
 * appear.
 */
package com.zalrorix.portals_package3808.parse.job;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 招聘信息解析类（portal1.11）：按类别、企业（categoryId）、关键字和VIP分页取职位
 */
public class JobParse extends AbstractBaseParser {

	private String portalId;
	private String sectionId;
	private String count;
	private String categoryId;
	private String pageNum;
	private String keyWord;
	private String isVip;

	/**
	 * Every argument goes into the request verbatim except keyWord, which is escaped; null
	 * arguments are concatenated as the text "null".
	 */
	public JobParse(String portalId, String sectionId, String count, String categoryId, String pageNum,
			String keyWord, String isVip) {
		this.portalId = portalId;
		this.sectionId = sectionId;
		this.count = count;
		this.categoryId = categoryId;
		this.pageNum = pageNum;
		this.keyWord = keyWord;
		this.isVip = isVip;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// The request's IsVip element keeps that exact capitalization, which the reply also uses
		// for each job's flag.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal1.11</mode>"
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
		JobEntity entity = new JobEntity();
		Job mJob = null;
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					xmlPullParser.nextTag();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlPullParser.getName();
					// Paging tags are checked first, so they are stored on the entity even if they
					// appear inside a job element.
					if ("page_flag".equals(tag)) {
						entity.setPage_flag(xmlPullParser.nextText());
					} else if ("page_num".equals(tag)) {
						entity.setPage_num(xmlPullParser.nextText());
					} else if ("job".equals(tag)) {
						mJob = new Job();
					} else if ("id".equals(tag)) {
						mJob.setId(xmlPullParser.nextText());
					} else if ("title".equals(tag)) {
						mJob.setTitle(xmlPullParser.nextText());
					} else if ("company_name".equals(tag)) {
						mJob.setCompanyName(xmlPullParser.nextText());
					} else if ("img_url".equals(tag)) {
						mJob.setImg_url(xmlPullParser.nextText());
					} else if ("IsVip".equals(tag)) {
						mJob.setIsVip(xmlPullParser.nextText());
					} else if ("content".equals(tag)) {
						mJob.setContent(xmlPullParser.nextText());
					} else if ("date".equals(tag)) {
						mJob.setDate(xmlPullParser.nextText());
					} else if ("content_url".equals(tag)) {
						mJob.setContent_url(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// nextText leaves the parser on each field's own end tag, so the END_TAG
					// branch effectively only sees the closing job tag among the handled tags. The
					// job is appended there and the holder cleared.
					if ("job".equals(xmlPullParser.getName())) {
						entity.getInfo_list().add(mJob);
						mJob = null;
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			// Any failure, including a field outside a job, makes the method return null instead
			// of a partial list.
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
}
