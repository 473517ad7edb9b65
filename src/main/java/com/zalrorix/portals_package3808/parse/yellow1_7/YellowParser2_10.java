/*
 * Requests the product category list of one enterprise in portal2.10 mode and parses the reply
 * into a ChannelList. Each proCategory element opens a new Channel that collects categoryId and
 * categoryName, and that Channel is added to a Vector when its end tag arrives. The Vector is
 * handed to the list only when category_list closes. app_name and soft_download_url are stored on
 * the list itself. Any exception during parsing makes myParser return null.
 */
package com.zalrorix.portals_package3808.parse.yellow1_7;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.entity.channel.Channel;
import com.zalrorix.portals_package3808.entity.channel.ChannelList;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class YellowParser2_10 extends AbstractBaseParser {

	private final String APPNAME = "app_name";
	
	private final String SOFT_DOWNLOAD_URL = "soft_download_url";

	private String portalId;
	private String enterpriseId;

	public YellowParser2_10(String portalId, String enterpriseId) {
		super();
		this.portalId = portalId;
		this.enterpriseId = enterpriseId;
	}

	@Override
	public String getBackTestXML() {
		final StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"1.8.1\">");
		// The canned reply holds one category with id 1; its telephone, address, img_url and
		// content elements match no name in myParser and are skipped.
		builder.append("<category_list><proCategory><categoryId>1</categoryId><categoryName>" + "分类"
				+ "</categoryName></proCategory></category_list>");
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
				+ "<dns version=\"2.0\"><mode>portal2.10</mode>" + PORTALID
				+ ENTERPRISEID + "<from>android</from>" + "</dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		ChannelList entity = null;
		try {
			entity = new ChannelList();
			Vector<Channel> mChannelVec = new Vector<Channel>();
			// Holds the category being read; it stays null until the first proCategory start tag.
			Channel mChannel = null;
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				String start_tag;
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					parser.nextTag();
					break;

				case XmlPullParser.START_TAG:
					start_tag = parser.getName();
					if ("proCategory".equals(start_tag)) {
						mChannel = new Channel();
					}
					else if("categoryId".equals(start_tag)) {
						// Assumes a proCategory was opened first; otherwise mChannel is null, the
						// exception is caught and the whole result becomes null.
						mChannel.setSectionId(parser.nextText());
					}
					else if("categoryName".equals(start_tag)) {
						mChannel.setSectionName(parser.nextText());
					}
					else if(APPNAME.equals(start_tag)) {
						entity.setAppName(parser.nextText());
					}
					else if(SOFT_DOWNLOAD_URL.equals(start_tag)) {
						entity.setDownloadUrl(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					// Only container end tags arrive here, because nextText has already consumed
					// the end tags of the leaf elements it read.
					final String end_tag = parser.getName();
					if ("proCategory".equals(end_tag)) {
						mChannelVec.add(mChannel);
					}
					else if ("category_list".equals(end_tag)) {
						// If the reply has no category_list end tag, setChannelVec is never called
						// and the gathered channels are not attached.
						entity.setChannelVec(mChannelVec);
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
