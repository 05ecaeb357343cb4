// Stand-in for the Easemob chat SDK (com.easemob), which can't be had: only the members the app calls.
package com.easemob.chat;

import android.graphics.Bitmap;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Chat accounts, the logged-in user and that user's conversations, all kept in memory.
 */
public class EMChatManager {

	/** Error code passed to onError when the user name or password is wrong. */
	public static final int INVALID_PASSWORD_USERNAME = 202;

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	private final Map<String, Bitmap> avatars = new HashMap<String, Bitmap>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Registers a chat account (on the real service the app server does this).
	 */
	public synchronized void createAccountOnServer(String username, String password) {
		accounts.put(username, password);
	}

	/**
	 * Checks the stored account on another thread, then calls back from there.
	 */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				synchronized (EMChatManager.this) {
					ok = password.equals(accounts.get(username));
					if (ok) {
						currentUser = username;
					}
				}
				if (ok) {
					callback.onSuccess();
				} else {
					callback.onError(INVALID_PASSWORD_USERNAME, "invalid user or password");
				}
			}
		}).start();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	/** The logged-in user, or null. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * The logged-in user's conversation with the given peer, created when there is none.
	 */
	public synchronized EMConversation getConversation(String username) {
		Hashtable<String, EMConversation> all = getAllConversations();
		EMConversation conversation = all.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			all.put(username, conversation);
		}
		return conversation;
	}

	/** The logged-in user's conversations by peer name. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = conversations.get(currentUser);
		if (all == null) {
			all = new Hashtable<String, EMConversation>();
			conversations.put(currentUser, all);
		}
		return all;
	}

	/** Sets the nickname the logged-in user shows in chats. */
	public synchronized void updateCurrentUserNick(String nick) {
		nicks.put(currentUser, nick);
	}

	/** The logged-in user's nickname, or null when none was set. */
	public synchronized String getCurrentUserNick() {
		return nicks.get(currentUser);
	}

	/** Sets the avatar the logged-in user shows in chats. */
	public synchronized void updateCurrentUserAvatar(Bitmap avatar) {
		avatars.put(currentUser, avatar);
	}

	/**
	 * Sends a text from the logged-in user to the peer: it is stored in their conversation.
	 */
	public void sendMessage(String to, String text) {
		getConversation(to).addSent(new EMMessage(getCurrentUser(), to, text));
	}
}
