/*
 * Where DataAsyncTask gets data: server only, local only, or server then local.
 */
package com.zalrorix.android.service.helper;

/**
 * 数据来源：服务器、本地、先服务器后本地
 */
public enum DataMode {
	SERVER, LOCAL, SERVER_LOCAL
}
