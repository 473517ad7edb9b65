/*
 * Adapts BaseDataHelper to XML exchanges. A subclass builds the request body in createReqXml,
 * which is posted as UTF-8 XML to the main URL from UrlControlUtil. The reply goes to the
 * subclass's parseXml through a pull parser set on the whole reply string. Any exception while
 * parsing becomes an ErrorModel, so callers get either the subclass result or an error object.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;
import android.util.Xml;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.BaseDataHelper;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 评论接口的基类：XML发到主地址，应答为XML；无法解析的应答是ErrorModel
 */
public abstract class BaseMenHuXmlHelper extends BaseDataHelper {

	public BaseMenHuXmlHelper(Context context) {
		super(context);
	}

	public abstract String createReqXml();

	/**
	 * Receives the parser at the start of the document, before any next call.
	 */
	protected abstract Object parseXml(XmlPullParser parser) throws Exception;

	@Override
	public String getUrl() {
		return UrlControlUtil.getInstance(context).getMainUrl();
	}

	@Override
	public String getContentType() {
		return "text/xml; charset=utf-8";
	}

	@Override
	public String createReqBody() {
		return createReqXml();
	}

	@Override
	public Object parse(String reply) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(reply));
			return parseXml(parser);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorModel error = new ErrorModel();
			error.setErrorCode("");
			return error;
		}
	}
}
