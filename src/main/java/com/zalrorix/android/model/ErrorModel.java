/*
 * Reply model that adds an error code string to the error flag and message it inherits from
 * BaseModel.
 */
package com.zalrorix.android.model;

/**
 * 请求失败时helper返回的模型
 */
public class ErrorModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
