/*
 * Base for XML requests: request posts getSendXML() as text/xml, then hands a pull parser over the
 * reply to the subclass's myParser.
 */
package com.zalrorix.framework.parser;

import android.util.Xml;

import com.zalrorix.android.util.LibIOUtil;
import com.zalrorix.framework.entity.BaseEntity;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML请求解析基类：发送getSendXML()，用myParser解析返回的XML
 */
public abstract class AbstractBaseParser {

	public AbstractBaseParser() {
	}

	/** 测试用的返回XML，没有时为null */
	public abstract String getBackTestXML();

	/** 请求的XML */
	public abstract String getSendXML();

	public abstract BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException;

	/** 请求XML中的文本 */
	public static String xmlText(String text) {
		// & is replaced first so the & of the later entities is not escaped again: "a<b&c" gives
		// "a&lt;b&amp;c"; quotes are left as they are.
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 向url发送请求并解析返回，网络失败时返回null
	 */
	public BaseEntity request(String url) {
		try {
			String reply = LibIOUtil.post(url, "text/xml; charset=utf-8", getSendXML());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(reply));
			return myParser(parser);
		} catch (Exception e) {
			e.printStackTrace();
			// Network, parse and subclass errors all end as null.
			return null;
		}
	}
}
