/*
 * Returns the display density scale from the context's resources, for example 2.0 on a 320 dpi
 * screen; dp values are multiplied by this factor to get pixels.
 */
package com.raltedor.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

	/** 屏幕密度 */
	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
