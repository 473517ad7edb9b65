/*
 * Receives the result of a framework NetTask on the UI thread.
 */
package com.zalrorix.framework.net;

import com.zalrorix.framework.entity.BaseEntity;

public interface NetTaskResultInterface {

	/** 网络失败时myBaseEntity为null */
	void netTaskResultInterface(BaseEntity myBaseEntity);
}
