/*
 * Requests the introduction of one enterprise in portal1.7 mode and turns the reply into an
 * EnterpriseIntro. getSendXML sends the portal and enterprise ids with a fixed from value of
 * android. getBackTestXML supplies a canned reply holding category, telephone, address, an empty
 * img_url and content. myParser matches eleven element names to setters on the entity; web_url is
 * stored through setWebSite and enterName through setEnterpriseName.
 */
package com.zalrorix.portals_package3808.parse.yellow1_7;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class YellowParser1_7 extends AbstractBaseParser {

	/**
	 * Each name below is compared with the current start tag, and a match reads that element's
	 * text with nextText.
	 */
	private final String enterName = "enterName";

	private final String category = "category";

	private final String telephone = "telephone";

	private final String address = "address";

	private final String img_url = "img_url";

	private final String content = "content";

	private final String lng = "lng";

	private final String lat = "lat";

	private final String is_cate = "is_cate";

	private final String android_downloadUrl = "android_downloadUrl";

	private final String web_url = "web_url";

	private String portalId;
	private String enterpriseId;

	/**
	 * Both ids are kept for the request, and enterpriseId is also copied into the parsed entity.
	 */
	public YellowParser1_7(String portalId, String enterpriseId) {
		super();
		this.portalId = portalId;
		this.enterpriseId = enterpriseId;
	}
	
	@Override
	public String getBackTestXML() {
		// Offline reply in the same shape that myParser reads; its five fields fill the matching
		// setters, while enterName, lng, lat and the remaining fields stay unset.
		final StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"1.8.1\">");
		builder.append("<category>" + "分类" + "</category>");
		builder.append("<telephone>" + "010-1234567" + "</telephone>");
		builder.append("<address>" + "示例城示例路1号"
				+ "</address>");
		builder.append("<img_url>" + "" + "</img_url>");
		builder.append("<content>" + "示例企业" + "</content>");
		builder.append("</dns>");
		return builder.toString();
	}

	@Override
	public String getSendXML() {
		final String PORTALID = "<portal_id>" + this.portalId + "</portal_id>";
		final String ENTERPRISEID = "<enterprise_id>" + this.enterpriseId
				+ "</enterprise_id>";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"\"><mode>portal1.7</mode>" + PORTALID
				+ ENTERPRISEID  
				+ "<from>android</from>"
				+ "</dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		EnterpriseIntro entity = new EnterpriseIntro();
		// The id comes from the request, not the reply, so the returned entity carries it even
		// when the server leaves it out.
		entity.setEnterpriseId(this.enterpriseId);
		try {
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					parser.nextTag();
					break;

				case XmlPullParser.START_TAG:
					final String start_tag = parser.getName();
					if (enterName.equals(start_tag)) {
						// nextText leaves the parser on this element's end tag, and the next() at
						// the bottom of the loop moves past it.
						entity.setEnterpriseName(parser.nextText());
					} else if (category.equals(start_tag)) {
						entity.setCategory(parser.nextText());
					} else if (telephone.equals(start_tag)) {
						entity.setTelephone(parser.nextText());
					} else if (address.equals(start_tag)) {
						entity.setAddress(parser.nextText());
					} else if (img_url.equals(start_tag)) {
						entity.setImgUrl(parser.nextText());
					} else if (content.equals(start_tag)) {
						entity.setContent(parser.nextText());
					} else if (lng.equals(start_tag)) {
						entity.setLng(parser.nextText());
					} else if (lat.equals(start_tag)) {
						entity.setLat(parser.nextText());
					} else if (is_cate.equals(start_tag)) {
						entity.setIs_cate(parser.nextText());
					} else if (android_downloadUrl.equals(start_tag)) {
						entity.setAndroid_downloadUrl(parser.nextText());
					} else if (web_url.equals(start_tag)) {
						entity.setWebSite(parser.nextText());
					}

					break;
				}
				eventCode = parser.next();
			}
		} catch (Exception e) {
			// Any parse or I/O failure is caught here rather than thrown, so callers receive null
			// instead of a partly filled entity.
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
}
