/*
 * Settings menu screen whose clicks open the service setting, service time and privacy screens,
 * the last two for a result. Logging out takes two steps: the click only shows a confirmation
 * dialog, passing this activity's handler and the code 886. handlerCallBack runs the logout when
 * that code comes back.
 */
package com.sydaria.nurse.android.acts.user.setup;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.user.service.ServiceSettingActivity;
import com.sydaria.nurse.android.acts.user.service.ServiceTimeActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.LoginBiz;

@ContentView(R.layout.nursing_user_settings)
public class UserSettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.settings_title);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		// Sent by the confirmation dialog opened in logout; any other code gets only the base
		// class handling.
		case 886:
			toLogout();
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.top_back)
	public void goBack(View btn) {
		IntentUtils.jumpResult(UserSettingsActivity.this, 24);
	}

	@OnClick(R.id.userSetting)
	public void toUserSetting(View btn) {
		IntentUtils.jump(UserSettingsActivity.this, ServiceSettingActivity.class, false);
	}

	@OnClick(R.id.setServiceTime)
	public void toSetServiceTime(View btn) {
		IntentUtils.jumpForResult(UserSettingsActivity.this, ServiceTimeActivity.class, 77, false);
	}

	@OnClick(R.id.userPrivacy)
	public void toUserPrivacy(View btn) {
		IntentUtils.jumpForResult(UserSettingsActivity.this, UserPrivacyActivity.class, 78, false);
	}

	@OnClick(R.id.logout)
	public void logout(View btn) {
		DialogBiz.customDialog(UserSettingsActivity.this, false, "确定注销退出？", handler,
				886);
	}

	/**
	 * Clears the login through LoginBiz first, then opens the login screen.
	 */
	private void toLogout() {
		LoginBiz.Logout(UserSettingsActivity.this);
		LoginBiz.goToLoginActivity(UserSettingsActivity.this);
	}
}
