/*
 * Connectivity helpers. isNetworkAvailable is true only for an active network that reports
 * connected, and openSetting opens the system wireless settings screen from the given activity.
 */
package com.raltedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络工具类
 */
public class NetworkUtils {

	/** 网络类型 */
	public enum netType {
		/**
		 * NetStateReceiver maps a Wi-Fi network to wifi and every other type to mobile.
		 */
		wifi, mobile
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 打开系统网络设置
	 */
	public static void openSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
