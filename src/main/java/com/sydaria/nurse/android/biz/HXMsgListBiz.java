/*
 * Collects the conversations that have a last message and sorts them newest first by that
 * message's time.
 */
package com.sydaria.nurse.android.biz;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 环信会话列表
 */
public class HXMsgListBiz {

	/**
	 * 当前用户有消息的会话，最新消息在前
	 */
	public static List<EMConversation> loadConversationList() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			// Leaving out conversations with no last message keeps the comparator from reading a
			// null message.
			if (c.getLastMessage() != null) {
				list.add(c);
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				// The arguments are reversed to get descending order, so times 200 and 100 put the
				// 200 conversation first. Long.compare avoids the overflow that subtraction could
				// cause, and equal times keep their values() order because Collections.sort is
				// stable.
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		return list;
	}
}
