/*
 * UI-thread callbacks of MultiNetConnection: one per successful task, then one with the failed
 * tasks.
 */
package com.zalrorix.framework.multi;

import java.util.List;

public interface MultiNetResultInterface {

	void NetResultSuccessInterface(NetTask successTask);

	void NetResultOverInterface(List<NetTask> failTask);
}
