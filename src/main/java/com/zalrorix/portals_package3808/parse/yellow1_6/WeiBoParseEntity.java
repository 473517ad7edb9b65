/*
 * Holds a result code, a message and a URL as strings, all starting null; being a BaseEntity, it
 * can be returned from a parser's myParser.
 */
package com.zalrorix.portals_package3808.parse.yellow1_6;

import com.zalrorix.framework.entity.BaseEntity;

public class WeiBoParseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String result;
	private String msg;
	private String url;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
