/*
 * Builds the comment1.2 request that posts a comment, and hands the reply to
 * SubscriptionParse.parseResult through the inherited parse. update must run before the request is
 * built, because params starts as null and createReqXml reads it directly.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.subscription.SubscriptionParse;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 发表评论（comment1.2）：结果为LoginResult
 */
public class CommentListXmlHelper extends BaseMenHuXmlHelper {

	private Map<String, String> params;

	public CommentListXmlHelper(Context context) {
		super(context);
	}

	/** mode 1：发表评论（唯一的请求），params含section_id、id、content */
	public void update(int mode, Map<String, String> params) {
		this.params = params;
	}

	@Override
	public String createReqXml() {
		// Only content is passed through AbstractBaseParser.xmlText. section_id, id and the mobile
		// number from Constants are inserted as they are, and a missing key becomes the text null
		// by string concatenation.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>comment1.2</mode>"
				+ "<section_id>" + params.get("section_id") + "</section_id>"
				+ "<id>" + params.get("id") + "</id>"
				+ "<content>" + AbstractBaseParser.xmlText(params.get("content")) + "</content>"
				+ "<mobile>" + Constants.mobileNumber + "</mobile>"
				+ "<from>android</from></dns>";
	}

	@Override
	protected Object parseXml(XmlPullParser parser) {
		return SubscriptionParse.parseResult(parser);
	}
}
