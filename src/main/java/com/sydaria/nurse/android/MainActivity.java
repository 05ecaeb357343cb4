package com.sydaria.nurse.android;

import android.os.Bundle;
import android.view.View;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.casus.CasusActivity;
import com.sydaria.nurse.android.acts.casus.OrderH5;
import com.sydaria.nurse.android.acts.chatgroup.ChatGroupActivity;
import com.sydaria.nurse.android.acts.user.comm.CommentsActivity;
import com.sydaria.nurse.android.acts.user.msg.UserMessageActivity;
import com.sydaria.nurse.android.base.BaseActivity;

/**
 * 首页：每个没有其他入口的界面在此有一个入口
 */
@ContentView(R.layout.nursing_main)
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.index_title);
		super.setLeftVisible(false);
	}

	// 消息、通知与评价
	@OnClick(R.id.msgBtn)
	public void toMessage(View v) {
		IntentUtils.jump(this, UserMessageActivity.class, false);
	}

	@OnClick(R.id.ratingGeneralText)
	public void toComments(View v) {
		IntentUtils.jump(this, CommentsActivity.class, false);
	}

	// 病例与群组
	@OnClick(R.id.bottom_case)
	public void openCasus(View v) {
		IntentUtils.jump(this, CasusActivity.class, false);
	}

	@OnClick(R.id.top_btn_info)
	public void openCaseH5(View v) {
		IntentUtils.jump(this, OrderH5.class, false);
	}

	@OnClick(R.id.chatLayout)
	public void openChatGroup(View v) {
		IntentUtils.jump(this, ChatGroupActivity.class, false);
	}
}
