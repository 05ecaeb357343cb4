/*
 * Reads the app's own versionCode from the package manager, returning -1 when the lookup fails.
 */
package com.raltedor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息工具类
 */
public class PackageUtils {

	/** 应用versionCode，读取失败返回-1 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
