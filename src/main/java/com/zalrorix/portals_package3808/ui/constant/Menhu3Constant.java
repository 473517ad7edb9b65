package com.zalrorix.portals_package3808.ui.constant;

/**
 * 门户3的常量
 */
public interface Menhu3Constant {

}
