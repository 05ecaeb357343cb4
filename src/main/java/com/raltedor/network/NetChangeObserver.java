package com.raltedor.network;

import com.raltedor.utils.NetworkUtils;

/**
 * 网络状态变化观察者
 */
public class NetChangeObserver {

	/** 网络连接 */
	public void onConnect(NetworkUtils.netType type) {}

	/** 网络断开 */
	public void onDisConnect() {}
}
