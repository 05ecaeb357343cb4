/*
 * Opens the dialer with a number filled in; ACTION_DIAL does not place the call itself and needs
 * no call permission.
 */
package com.sydaria.nurse.android.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallBiz {
	/**
	 * 打开拨号界面，拨打该号码
	 */
	public static void callService(Activity act, String phone) {
		// The number is appended to "tel:" as given, without encoding.
		act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
