/*
 * Adds nothing to UserWeiboModel beyond a distinct type.
 */
package com.zalrorix.portals_package3808.service.model;

/**
 * 圈子列表中的一条微博
 */
public class MainWeiboModel extends UserWeiboModel {

	private static final long serialVersionUID = 1L;

}
