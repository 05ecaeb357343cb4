/*
 * Chat screen for one peer account passed as the extra "userId". onCreate fills the status line
 * from "isStart", "startTime" and "time", creates the adapter and renders the conversation, and
 * send posts a message and re-renders it. Both the title back button and the system back key leave
 * through onBackPressed with result 778.
 */
package com.sydaria.nurse.android.acts.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;

/**
 * 与订单患者的图文咨询聊天
 */
@ContentView(R.layout.nursing_chat)
public class ChatActivity extends BaseActivity {

	@InjectView(R.id.chat_state)
	private TextView state;
	@InjectView(R.id.chat_list)
	private ListView lv;
	@InjectView(R.id.chat_input)
	private EditText input;
	private String userId;//对方的聊天账号
	/**
	 * Holds rows as plain strings that showMessages rebuilds; it must exist before the first
	 * showMessages call in onCreate.
	 */
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		setBaseTitle(userId);
		if (getIntent().getBooleanExtra("isStart", false)) {
			// chat_start is formatted with startTime and then time, in that order.
			state.setText(getString(R.string.chat_start, getIntent().getStringExtra("startTime"), getIntent().getStringExtra("time")));
		} else {
			state.setText(R.string.chat_not_start);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lv.setAdapter(adapter);
		showMessages();
	}

	@OnClick(R.id.title_back)
	public void goBack(View v) {
		// Routes through onBackPressed so that both ways out return the same result.
		onBackPressed();
	}

	/**
	 * super.onBackPressed is not called; IntentUtils.jumpResult is the only action taken here.
	 */
	@Override
	public void onBackPressed() {
		// 778：订单列表刷新，已读的会话不再提示新消息
		IntentUtils.jumpResult(this, 778);
	}

	@OnClick(R.id.chat_send)
	public void send(View v) {
		// Input that trims to empty, such as "   ", is ignored and nothing is sent.
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		EMChatManager.getInstance().sendMessage(userId, text);
		// The input is cleared and the list rebuilt only after sendMessage returns.
		input.setText("");
		showMessages();
	}

	/**
	 * 显示会话的全部消息并标为已读
	 */
	private void showMessages() {
		EMChatManager manager = EMChatManager.getInstance();
		EMConversation conversation = manager.getConversation(userId);
		// Runs before rendering on every call, so sending a message also marks incoming messages
		// as read.
		conversation.markAllMessagesAsRead();
		adapter.clear();
		for (EMMessage m : conversation.getAllMessages()) {
			String from = m.getFrom();
			// Messages from the current user show the nick instead of the account when a nick is
			// set; other senders keep their account name.
			if (from != null && from.equals(manager.getCurrentUser()) && manager.getCurrentUserNick() != null) {
				from = manager.getCurrentUserNick();
			}
			// Each row reads "sender  time", then the message text on a new line.
			adapter.add(from + "  " + DateUtils.getTime(m.getMsgTime()) + "\n" + m.getText());
		}
		// Scrolls to the last row; with no messages this becomes setSelection(-1).
		lv.setSelection(adapter.getCount() - 1);
	}
}
