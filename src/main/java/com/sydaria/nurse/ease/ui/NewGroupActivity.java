/*
 * Screen for creating a chat group. The title bar's right text acts as save: it trims the typed
 * name, refuses an empty one with a toast, creates a private group through EMGroupManager, and
 * returns with Cons.RESULTCODE1.
 */
package com.sydaria.nurse.ease.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMGroupManager;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ToastUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;

/**
 * 新建群组：群主为当前聊天账号，建好后返回0x303
 */
@ContentView(R.layout.em_activity_new_group)
public class NewGroupActivity extends BaseActivity {
	@InjectView(R.id.edit_group_name)
	private EditText name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.The_new_group_chat);
		setRight(getString(R.string.button_save));
	}

	@OnClick(R.id.title_back)
	public void goBack(View v) {
		finish();
	}

	@OnClick(R.id.rightText)
	public void save(View v) {
		String groupName = name.getText().toString().trim();
		if (groupName.length() == 0) {
			ToastUtils.show(this, getString(R.string.Group_name_cannot_be_empty));
			return;
		}
		// The group is created with an empty description and no initial members.
		EMGroupManager.getInstance().createPrivateGroup(groupName, "", new String[0], false);
		IntentUtils.jumpResult(this, Cons.RESULTCODE1);
	}
}
