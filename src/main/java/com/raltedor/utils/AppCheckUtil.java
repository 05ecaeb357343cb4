/*
 * Reads the app's own versionName from the package manager, falling back to an empty string if the
 * package lookup fails.
 */
package com.raltedor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本检查工具类
 */
public class AppCheckUtil {

	/** 应用versionName，读取失败返回"" */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
