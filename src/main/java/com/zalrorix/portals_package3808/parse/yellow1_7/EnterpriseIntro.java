/*
 * Carries one enterprise's details as strings: id, name, category, phone, address, image, content,
 * coordinates, download and web addresses, and a collection date. As a BaseEntity it can be
 * returned from a parser's myParser. Every field starts null until its setter runs.
 */
package com.zalrorix.portals_package3808.parse.yellow1_7;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 企业介绍，也是收藏表的实体
 */
public class EnterpriseIntro extends BaseEntity {

	/**
	 * Changing this number makes copies serialized under the old value fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String enterpriseId;
	private String enterpriseName;
	private String category;
	private String telephone;
	private String address;
	private String imgUrl;
	private String content;
	/**
	 * Longitude and latitude stay as raw text; nothing here parses or range-checks them, so code
	 * that converts them must handle empty or malformed values.
	 */
	private String lng;
	private String lat;
	/**
	 * Names such as is_cate and android_downloadUrl are kept as they stand; renaming a field here
	 * also changes the getter and setter names that callers use.
	 */
	private String is_cate;
	private String android_downloadUrl;
	private String webSite;
	private String collectionDate;

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getIs_cate() {
		return is_cate;
	}

	public void setIs_cate(String is_cate) {
		this.is_cate = is_cate;
	}

	public String getAndroid_downloadUrl() {
		return android_downloadUrl;
	}

	public void setAndroid_downloadUrl(String android_downloadUrl) {
		this.android_downloadUrl = android_downloadUrl;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getCollectionDate() {
		return collectionDate;
	}

	public void setCollectionDate(String collectionDate) {
		this.collectionDate = collectionDate;
	}
}
