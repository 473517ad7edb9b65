/*
 * Holds a member's profile as six strings: name, icon, email, location, telephone and remark.
 * Nothing is validated; every field starts null and is set only through its setter.
 */
package com.zalrorix.portals_package3808.service.model;

import com.zalrorix.android.model.BaseModel;

public class UserInfoModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;
	private String icon;
	private String email;
	private String location;
	/**
	 * Telephone and email are kept as free text with no format check.
	 */
	private String tel;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
