/*
 * Builds the blog1.1 request for blogs matching a keyword and parses the reply. The reply is read
 * as a stream of pull-parser events: a blog start tag opens a BlogInfo, field tags fill it through
 * setField, and the matching end tag appends it to the result. The count tag sets the total
 * wherever it appears.
 */
package com.zalrorix.portals_package3808.parse.blog;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 微博搜索（blog1.1，会员地址）：关键字匹配的微博，从lastContentId之后取20条；count为匹配总数
 */
public class BlogListParse extends AbstractBaseParser {

	/**
	 * keyWord is escaped when the request is built, but lastContentId is inserted as given.
	 */
	private String keyWord;
	private String lastContentId;

	public BlogListParse(String keyWord, String lastContentId) {
		this.keyWord = keyWord;
		this.lastContentId = lastContentId;
	}

	@Override
	public String getBackTestXML() {
		// No canned test response is provided.
		return null;
	}

	@Override
	public String getSendXML() {
		// The page size is fixed at 20 in the request, whatever the caller needs.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>blog1.1</mode>"
				+ "<keyword>" + xmlText(keyWord) + "</keyword>"
				+ "<content_id>" + lastContentId + "</content_id>"
				+ "<count>20</count><from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		BlogsParseEntity entity = new BlogsParseEntity();
		BlogInfo mBlog = null;
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// nextTag moves onto the root start tag, and the next() at the end of the loop
					// then steps past it, so the root element itself never reaches the START_TAG
					// branch.
					xmlPullParser.nextTag();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlPullParser.getName();
					if ("count".equals(tag)) {
						entity.setCount(xmlPullParser.nextText());
					} else if ("blog".equals(tag)) {
						mBlog = new BlogInfo();
					} else if (mBlog != null) {
						setField(mBlog, tag, xmlPullParser);
					}
					break;
				case XmlPullParser.END_TAG:
					// nextText leaves the parser on a field's own end tag, so the END_TAG branch
					// only sees end tags of elements whose text was not read, such as blog.
					if ("blog".equals(xmlPullParser.getName())) {
						entity.getBlogInfoList().add(mBlog);
						mBlog = null;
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

	/** 微博的一个字段，标签名即字段名 */
	static void setField(BlogInfo blog, String tag, XmlPullParser xmlPullParser)
			throws XmlPullParserException, IOException {
		// Tag names map one to one onto the BlogInfo fields. Unknown tags are ignored, and their
		// text is not consumed, so the main loop steps through it as ordinary events.
		if ("contentID".equals(tag)) {
			blog.setContentID(xmlPullParser.nextText());
		} else if ("nickName".equals(tag)) {
			blog.setNickName(xmlPullParser.nextText());
		} else if ("publishDate".equals(tag)) {
			blog.setPublishDate(xmlPullParser.nextText());
		} else if ("content".equals(tag)) {
			blog.setContent(xmlPullParser.nextText());
		} else if ("userPic".equals(tag)) {
			blog.setUserPic(xmlPullParser.nextText());
		} else if ("vip_level".equals(tag)) {
			blog.setVip_level(xmlPullParser.nextText());
		} else if ("url".equals(tag)) {
			blog.setUrl(xmlPullParser.nextText());
		} else if ("publishType".equals(tag)) {
			blog.setPublishType(xmlPullParser.nextText());
		} else if ("referTimes".equals(tag)) {
			blog.setReferTimes(xmlPullParser.nextText());
		} else if ("replyTimes".equals(tag)) {
			blog.setReplyTimes(xmlPullParser.nextText());
		} else if ("referNickName".equals(tag)) {
			blog.setReferNickName(xmlPullParser.nextText());
		} else if ("referContentID".equals(tag)) {
			blog.setReferContentID(xmlPullParser.nextText());
		} else if ("referContent".equals(tag)) {
			blog.setReferContent(xmlPullParser.nextText());
		} else if ("referUrl".equals(tag)) {
			blog.setReferUrl(xmlPullParser.nextText());
		}
	}
}
