/*
 * Shortens a timestamp in yyyy-MM-dd HH:mm:ss form to MM-dd HH:mm; text that does not parse is
 * returned unchanged.
 */
package com.zalrorix.portals_package3808.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 微博时间的显示：yyyy-MM-dd HH:mm:ss显示为MM-dd HH:mm，其他原样
 */
public class MyTimeUtil {

	public static String getString(String date) {
		try {
			// A fixed locale keeps the output independent of the device's locale.
			return new SimpleDateFormat("MM-dd HH:mm", Locale.US)
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
