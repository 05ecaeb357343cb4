/*
 * Implements press-Back-twice-to-exit. The first Back press shows a toast and records its time in
 * the static firstTime, which both overloads share. A second press within 2000 ms either finishes
 * the activity or ends the process.
 */
package com.raltedor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Toast;

public class ExitUtils {

	// 上一次按返回键的时间
	private static long firstTime = 0;

	public static void exitApp() {
		Process.killProcess(Process.myPid());
	}

	/**
	 * The context is cast to Activity on the second press, so it must be one.
	 */
	public static void backPress(Context context, int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeat events that holding the key down produces.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// firstTime starts at 0, so the first press always only toasts. Presses at t and
			// t+1500 exit, while presses at t and t+2500 toast twice.
			if (System.currentTimeMillis() - firstTime > 2000) {
				Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				firstTime = System.currentTimeMillis();
			} else {
				((Activity) context).finish();
			}
		}
	}

	public static void backPress(Context context, int keyCode, KeyEvent event, boolean isSysExit) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (System.currentTimeMillis() - firstTime > 2000) {
				Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				firstTime = System.currentTimeMillis();
			} else {
				if (isSysExit) {
					System.exit(0);
				} else {
					exitApp();
				}
			}
		}
	}
}
