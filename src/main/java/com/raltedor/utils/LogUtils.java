/*
 * Error and debug logging gated by the static isDeBug flag. The flag starts false, so nothing is
 * written until it is set true.
 */
package com.raltedor.utils;

import android.util.Log;

/**
 * 日志工具类，isDeBug为true时输出
 */
public class LogUtils {

	public static String CUSTOM_TAG = Cons.LOG_TAG;
	public static boolean isDeBug = false;

	public static void e(String msg) {
		e(CUSTOM_TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (isDeBug) {
			Log.e(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDeBug) {
			Log.d(tag, msg);
		}
	}
}
