/*
 * Lazily created, synchronized singleton around the chat SDK; init does nothing, and isLoggedIn
 * asks EMChatManager whether a current user is set.
 */
package com.sydaria.nurse.ease;

import android.content.Context;

import com.easemob.chat.EMChatManager;

/**
 * 环信聊天的帮助类(单例)
 */
public class EaseHelper {

	private static EaseHelper instance;

	public static synchronized EaseHelper getInstance() {
		if (instance == null) {
			instance = new EaseHelper();
		}
		return instance;
	}

	/**
	 * 在Application中初始化
	 */
	public void init(Context context) {
		// 聊天数据都在内存中，没有要初始化的
	}

	/**
	 * 是否已登录聊天服务器
	 */
	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
