package com.zalrorix.portals_package3808.service.constant;

/**
 * 圈子接口
 */
public interface CricleMainApiConstant {

}
