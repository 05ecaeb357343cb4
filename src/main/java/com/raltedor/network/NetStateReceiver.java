/*
 * Tells each registered observer about connectivity changes. It calls onDisConnect when no
 * connected network exists, and otherwise calls onConnect with wifi for a Wi-Fi network or mobile
 * for any other type. Observers sit in a static list, so they stay registered across receiver
 * instances and are never removed.
 */
package com.raltedor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltedor.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 网络状态广播接收器（android.net.conn.CONNECTIVITY_CHANGE），通知已注册的观察者
 */
public class NetStateReceiver extends BroadcastReceiver {

	private static final ArrayList<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();

	public static void registerObserver(NetChangeObserver observer) {
		observers.add(observer);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			for (NetChangeObserver observer : observers) {
				observer.onDisConnect();
			}
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Any network type other than Wi-Fi is reported as mobile.
		NetworkUtils.netType type = info.getType() == ConnectivityManager.TYPE_WIFI
				? NetworkUtils.netType.wifi : NetworkUtils.netType.mobile;
		for (NetChangeObserver observer : observers) {
			observer.onConnect(type);
		}
	}
}
