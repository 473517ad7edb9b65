/*
 * Serializable base for API reply models, holding an error flag and a message; the setter for the
 * flag is named setIsError.
 */
package com.zalrorix.android.model;

import java.io.Serializable;

/**
 * 接口返回模型的基类
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isError;
	private String msg;

	public boolean isError() {
		return isError;
	}

	public void setIsError(boolean isError) {
		this.isError = isError;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
