// Stand-in for the Easemob chat SDK (com.easemob), which can't be had: only the members the app calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat groups, kept in memory.
 */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/**
	 * Creates a group owned by the logged-in user, with the given members besides.
	 */
	public synchronized EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite) {
		List<String> all = new ArrayList<String>(Arrays.asList(members));
		all.add(EMChatManager.getInstance().getCurrentUser());
		EMGroup group = new EMGroup(groupName, all);
		groups.add(group);
		return group;
	}

	/** The groups the logged-in user is a member of. */
	public synchronized List<EMGroup> getAllGroups() {
		List<EMGroup> mine = new ArrayList<EMGroup>();
		for (EMGroup group : groups) {
			if (group.members.contains(EMChatManager.getInstance().getCurrentUser())) {
				mine.add(group);
			}
		}
		return mine;
	}
}
