/*
 * Prints msg to standard output.
 */
package com.zalrorix.framework.log;

public class Debug {

	public static void out(String msg) {
		System.out.println(msg);
	}
}
