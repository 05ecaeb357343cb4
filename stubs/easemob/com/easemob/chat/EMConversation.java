// Stand-in for the Easemob chat SDK (com.easemob), which can't be had: only the members the app calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one peer, kept in memory.
 */
public class EMConversation {

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/**
	 * Stores a message received from the peer; it stays unread.
	 */
	public synchronized void addMessage(String body) {
		messages.add(new EMMessage(userName, EMChatManager.getInstance().getCurrentUser(), body));
		unreadMsgCount++;
	}

	/** Stores a message the logged-in user sent to the peer. */
	synchronized void addSent(EMMessage message) {
		messages.add(message);
	}

	/** The messages in the order they came, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** The newest message, or null when there is none. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized void markAllMessagesAsRead() {
		unreadMsgCount = 0;
	}
}
