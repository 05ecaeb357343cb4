/*
 * Builds a list with one line per conversation when the fragment's view is created. Each row is
 * the peer's user name, followed by "：" and the last message text when there is one. The ListView
 * is built in code and the inflater is unused, and its rows are a snapshot taken at that moment.
 */
package com.sydaria.nurse.android.acts.chatgroup.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 会话列表：对方账号和最后一条消息
 */
public class ChatFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		// Rows follow the iteration order of the map's values(). For example, a conversation with
		// user01 whose last message is "ok" shows "user01：ok", and one with no messages shows just
		// "user01".
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			EMMessage last = c.getLastMessage();
			adapter.add(c.getUserName() + (last == null ? "" : "：" + last.getText()));
		}
		ListView lv = new ListView(getActivity());
		lv.setAdapter(adapter);
		return lv;
	}
}
