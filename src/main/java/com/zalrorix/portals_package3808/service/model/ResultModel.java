/*
 * Plain result holder with rs and msg strings; BaseMenHuJsonHelper.parseResult always sets rs to
 * yes and copies msg from the reply.
 */
package com.zalrorix.portals_package3808.service.model;

import com.zalrorix.android.model.BaseModel;

/**
 * 写操作的结果，rs为yes时成功
 */
public class ResultModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String rs;
	private String msg;

	public String getRs() {
		return rs;
	}

	public void setRs(String rs) {
		this.rs = rs;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
