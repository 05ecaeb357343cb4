/*
 * Passes the current chat user's nick or avatar to the EMChatManager singleton; ChatActivity reads
 * the nick back through getCurrentUserNick to label its own messages.
 */
package com.sydaria.nurse.android.biz;

import android.graphics.Bitmap;

import com.easemob.chat.EMChatManager;

/**
 * 环信当前用户的资料(昵称、头像)
 */
public class HXBiz {

	/**
	 * 更新当前用户在聊天中显示的昵称
	 */
	public static void updateRemoteNick(String nick) {
		EMChatManager.getInstance().updateCurrentUserNick(nick);
	}

	/**
	 * 更新当前用户在聊天中显示的头像
	 */
	public static void updateHead(Bitmap head) {
		EMChatManager.getInstance().updateCurrentUserAvatar(head);
	}
}
