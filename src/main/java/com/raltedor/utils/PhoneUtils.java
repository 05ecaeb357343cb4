/*
 * Builds a device token by appending a caller-supplied suffix to the device's ANDROID_ID and
 * passing the combined string to MD5Utils.encode.
 */
package com.raltedor.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 手机信息工具类
 */
public class PhoneUtils {

	/**
	 * 由设备ANDROID_ID加后缀生成的设备标识（MD5）
	 */
	public static String toToken(Context context, String suffix) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// If ANDROID_ID comes back null, Java string concatenation turns it into the text "null"
		// ahead of the suffix.
		return MD5Utils.encode(androidId + suffix);
	}
}
