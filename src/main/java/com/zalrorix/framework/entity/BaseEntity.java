/*
 * Empty serializable base for parsed results, which lets them travel as intent extras.
 */
package com.zalrorix.framework.entity;

import java.io.Serializable;

/**
 * 所有解析结果的基类
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
