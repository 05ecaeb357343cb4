/*
 * Singleton uncaught-exception handler. It logs the exception with the thread name, then forwards
 * it to the default handler that existed when the instance was created.
 */
package com.raltedor.exception;

import android.content.Context;
import android.util.Log;

import com.raltedor.utils.LogUtils;

/**
 * 全局未捕获异常处理：记录日志后交给原来的默认处理
 */
public class CmonException implements Thread.UncaughtExceptionHandler {

	private static CmonException instance;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CmonException() {
		// Captured once at construction. If this object is later installed as the default, the
		// saved handler is the earlier one, so forwarding does not loop back here.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized CmonException getInstance(Context context) {
		if (instance == null) {
			instance = new CmonException();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(LogUtils.CUSTOM_TAG, "uncaught exception in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
