// Stand-in for the Easemob chat SDK (com.easemob), which can't be had: only the members the app calls.
package com.easemob.chat;

import java.util.List;

/**
 * One chat group: its name and members.
 */
public class EMGroup {

	private final String groupName;
	final List<String> members;

	EMGroup(String groupName, List<String> members) {
		this.groupName = groupName;
		this.members = members;
	}

	public String getGroupName() {
		return groupName;
	}
}
