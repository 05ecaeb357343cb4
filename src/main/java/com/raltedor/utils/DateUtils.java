/*
 * Formats epoch milliseconds with fixed patterns under Locale.CHINA. Each call builds a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.raltedor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

	private static String format(String pattern, long time) {
		// No time zone is set, so the device's default zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** 当前时间，如 2016年05月12日 14:30 */
	public static String getDateCN() {
		return format("yyyy年MM月dd日 HH:mm", System.currentTimeMillis());
	}

	/** 当前时间，如 2016-05-12 14:30 */
	public static String getDateEN() {
		return format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
	}

	/** 当前日期，如 2016-05-12 */
	public static String getEN_YMD() {
		return format("yyyy-MM-dd", System.currentTimeMillis());
	}

	/** 毫秒时间转为 2016-05-12 14:30 */
	public static String getTime(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/** 当前时间，如 2016-05-12 14:30:05 */
	public static String getCurrentTimeInString() {
		return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}
}
