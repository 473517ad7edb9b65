/*
 * Sends a portal2.11 request that subscribes the stored mobile number to one enterprise. It reads
 * the reply's result, msg and user_id into a LoginResult through the static parseResult, which
 * other parsers can call directly.
 */
package com.zalrorix.portals_package3808.parse.subscription;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.login.LoginResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 订阅企业（portal2.11），以登录的手机号订阅
 */
public class SubscriptionParse extends AbstractBaseParser {

	private String enterpriseId;

	public SubscriptionParse(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		// Portal id and mobile number are read from Constants on each call, so they must be set
		// before the request is built.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal2.11</mode>"
				+ "<portal_id>" + Constants.companyId + "</portal_id>"
				+ "<enterprise_id>" + enterpriseId + "</enterprise_id>"
				+ "<mobile>" + Constants.mobileNumber + "</mobile>"
				+ "<from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		return parseResult(xmlPullParser);
	}

	/** 读取result和msg */
	public static LoginResult parseResult(XmlPullParser xmlPullParser) {
		// Tags are matched by name at any depth, and a repeated tag overwrites the earlier value;
		// tags other than these three are skipped.
		LoginResult entity = new LoginResult();
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xmlPullParser.getName();
					if ("result".equals(tag)) {
						entity.setResult(xmlPullParser.nextText());
					} else if ("msg".equals(tag)) {
						entity.setMsg(xmlPullParser.nextText());
					} else if ("user_id".equals(tag)) {
						entity.setUserId(xmlPullParser.nextText());
					}
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, whether from parsing or I/O, makes the result null instead of a
			// partly filled entity.
			entity = null;
		}
		return entity;
	}
}
