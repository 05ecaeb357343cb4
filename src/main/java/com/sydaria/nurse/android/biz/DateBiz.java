/*
 * Formats epoch milliseconds with a caller pattern in the default locale and time zone, creating a
 * new SimpleDateFormat on each call so no formatter state is shared.
 */
package com.sydaria.nurse.android.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateBiz {
	/**
	 * 毫秒时间按格式转为字符串
	 */
	public static String longToString(long time, String pattern) {
		// For example, 0 with "yyyy-MM-dd" gives "1970-01-01" in a UTC zone; an invalid pattern
		// throws IllegalArgumentException.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}
}
