/*
 * Opens the chat screen when the chat SDK session is active; otherwise it starts a chat login
 * whose outcome is recorded only in preferences.
 */
package com.sydaria.nurse.android.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raltedor.utils.LogUtils;
import com.raltedor.utils.PreferencesUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sydaria.nurse.android.acts.order.ChatActivity;
import com.sydaria.nurse.ease.EaseHelper;

public class HXLoginBiz {

	public static void jumpChat(final Context context,  
			String account,String userId,String time,boolean isStart,String startTime) {
		boolean isHXLogin = EaseHelper.getInstance().isLoggedIn();
		if (isHXLogin) {
			LogUtils.e("hx logined");
			// The context is cast to Activity so the screen can be launched for a result with
			// request code 111, so callers must pass an Activity.
			Intent in = new Intent(context, ChatActivity.class);
			in.putExtra("userId", userId);
			in.putExtra("time",time);
			in.putExtra("isStart",isStart);
			in.putExtra("startTime",startTime);
			((Activity) context).startActivityForResult(in,111);
		} else {
			// When not logged in, no chat opens: the call only starts the login, so jumpChat has
			// to be triggered again afterwards.
			HXLogin(context,account);
		}
	}
	
	public static void HXLogin(final Context context,String account) {
		// The chat account name is the given account prefixed with "nurse_". Success pushes the
		// stored nick and sets isHXLogin, while failure sets a different key, isHXAccount, to
		// false.
		EMChatManager.getInstance().login("nurse_" + account, "HX_PASSWORD_PLACEHOLDER", new EMCallBack() {
			@Override
			public void onSuccess() {
				HXBiz.updateRemoteNick(PreferencesUtils.getString(context, "client_nick"));
				LogUtils.e("hx success");
				PreferencesUtils.putBoolean(context, "isHXLogin", true);

			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, String message) {
				LogUtils.e(code + message);
				PreferencesUtils.putBoolean(context, "isHXAccount", false);
			}
		});
	}
}
