/*
 * Requests the replies to one blog (blog1.2) and reuses the inherited parsing, since the reply has
 * the same shape.
 */
package com.zalrorix.portals_package3808.parse.blog;

/**
 * 一条微博的回复（blog1.2，会员地址），应答与微博搜索相同
 */
public class BlogReplyParse extends BlogListParse {

	private String contentId;

	public BlogReplyParse(String contentId) {
		// The inherited keyword and lastContentId fields are set but not used by the overriding
		// getSendXML.
		super("", contentId);
		this.contentId = contentId;
	}

	@Override
	public String getSendXML() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>blog1.2</mode>"
				+ "<content_id>" + contentId + "</content_id><from>android</from></dns>";
	}
}
