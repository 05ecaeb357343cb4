/*
 * Lists the names of the groups returned by EMGroupManager in a ListView built in code when the
 * fragment's view is created. The list is read once at that point, so groups joined later appear
 * only when the view is created again.
 */
package com.sydaria.nurse.android.acts.chatgroup.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

/**
 * 群组列表：当前聊天账号所在的群组
 */
public class GroupFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		// One row per group, in the order getAllGroups returns them.
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
			adapter.add(g.getGroupName());
		}
		ListView lv = new ListView(getActivity());
		lv.setAdapter(adapter);
		return lv;
	}
}
