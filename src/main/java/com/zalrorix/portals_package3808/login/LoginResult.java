/*
 * Shared result entity with a result flag, a message and a user id, each copied from the response
 * as text.
 */
package com.zalrorix.portals_package3808.login;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 登录、评论、订阅等请求的结果，result为yes时成功
 */
public class LoginResult extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared as text; a null value means the tag was absent.
	 */
	private String result;
	private String msg;
	private String userId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
