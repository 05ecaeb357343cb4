/*
 * Shows toasts. The two-argument form always uses the short length, while the three-argument form
 * maps a duration in milliseconds onto the platform's two lengths.
 */
package com.raltedor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param duration 毫秒，超过2秒按长时间显示
	 */
	public static void show(Context context, String text, int duration) {
		// 2000 gives the short length and 2001 gives the long one; the exact millisecond value is
		// used for nothing else.
		Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
