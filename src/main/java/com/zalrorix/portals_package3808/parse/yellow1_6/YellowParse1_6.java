/*
 * Builds a portal1.4 request document from seven values given at construction and reads the
 * server's reply into a WeiBoParseEntity. getSendXML wraps each stored value in its own element
 * inside a dns root, and only content passes through escapeXml. myParser walks the reply with an
 * XmlPullParser and copies the text of result, msg and url elements into the entity. It returns
 * null if any exception occurs while reading.
 */
package com.zalrorix.portals_package3808.parse.yellow1_6;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class YellowParse1_6 extends AbstractBaseParser {

	/**
	 * Element names that myParser looks for; any other element in the reply is passed over.
	 */
	private final String result = "result";

	private final String msg = "msg";

	private final String url = "url";

	private String portalId;
	private String contentType;
	private String contentId;
	private String weiboType;
	private String content;
	private String identify;
	private String pic;

	public YellowParse1_6(String portalId, String contentType,
			String contentId, String weiboType, String content, String identify, String pic) {
		super();
		this.portalId = portalId;
		this.contentType = contentType;
		this.contentId = contentId;
		this.weiboType = weiboType;
		this.content = content;
		this.identify = identify;
		this.pic = pic;
	}
	
	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// Values are concatenated as they are, so a null field appears as the text null inside its
		// element, for example <pic>null</pic>.
		final String PORTALID = "<portal_id>" + this.portalId + "</portal_id>";
		final String CONTENTTYPE = "<content_type>" + this.contentType
				+ "</content_type>";
		final String CONTENTID = "<content_id>" + this.contentId
				+ "</content_id>";
		final String WEIBOTYPE = "<weibo_type>" + this.weiboType
				+ "</weibo_type>";
		final String CONTENT= "<content>"+ escapeXml(this.content) + "</content>";
		final String IDENTIFY = "<identify>" +this.identify + "</identify>";
		final String PIC = "<pic>" + this.pic + "</pic>";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<dns version=\"\"><mode>portal1.4</mode>" + PORTALID
				+ CONTENTTYPE + CONTENTID + WEIBOTYPE + CONTENT +IDENTIFY +PIC+ "</dns>";
	}

	// Escapes XML markup characters in free text; null is passed through unchanged.
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// Ampersands are replaced first so the entities added for < and > are not escaped a second
		// time; for example a<b & c becomes a&lt;b &amp; c.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public BaseEntity myParser(XmlPullParser parser) throws XmlPullParserException, IOException {

		WeiBoParseEntity entity = new WeiBoParseEntity();
		try {
			int eventCode = parser.getEventType();			
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					// nextTag moves to the root start tag, and the next() at the bottom of the
					// loop steps past it, so the dns element itself never reaches the START_TAG
					// case.
					parser.nextTag();
					break;

				case XmlPullParser.START_TAG:
					final String start_tag = parser.getName(); 
					if (result.equals(start_tag)) {					
						entity.setResult(parser.nextText());
					} else if (msg.equals(start_tag)) {
						entity.setMsg(parser.nextText());
					} 
					else if (url.equals(start_tag)) {
						entity.setUrl(parser.nextText());
					} 

					break;
				}
				eventCode = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
}
