/*
 * Shows messages in one shared Toast with a custom layout. Every show method goes through
 * showToastText, which creates the Toast on first use, puts the text in its tv_toast view, sets
 * the requested length and shows it. Because the same Toast is reused, a new message replaces the
 * text of one already on screen. Calls with a null context are ignored.
 */
package com.sydaria.nurse.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydaria.nurse.R;

public class ToastShower {

	/**
	 * A static field that outlives activities, which is why getToast builds the Toast on the
	 * application context.
	 */
	public static Toast toast = null;// 控制不会重复加载显示

	public static void showToastShort(Context context, String infoString) {
		if (context != null)
			showToastText(context, infoString, Toast.LENGTH_SHORT);
	}

	public static void showToastShort(Context context, int infoStringResId) {
		if (context != null)
			showToastText(context, context.getString(infoStringResId),
					Toast.LENGTH_SHORT);
	}

	public static void showToastLong(Context context, String infoString) {
		if (context != null)
			showToastText(context, infoString, Toast.LENGTH_LONG);
	}

	public static void showToastLong(Context context, int infoStringResId) {
		if (context != null)
			showToastText(context, context.getString(infoStringResId),
					Toast.LENGTH_LONG);
	}

	public static void showToastNetError(Context context) {
		if (context != null)
			showToastText(context,
					"网络异常", Toast.LENGTH_SHORT);
	}

	/**
	 * 消除toast
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}

	private static void setToast(Toast toast2Set) {
		toast = toast2Set;
	}

	private static Toast getToast(Context context) {
		if (toast == null) {
			// Using the application context keeps an Activity out of the static field.
			toast = new Toast(context.getApplicationContext());
			View v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.nursing_toast, null);
			toast.setView(v);
			setToast(toast);
		}
		// Resets to short on every fetch. showToastText then sets the length the caller asked for.
		toast.setDuration(Toast.LENGTH_SHORT);
		return toast;
	}

	private static void showToastText(Context context, String infoStr,
			int TOAST_LENGTH) {
		// getToast has already stored the Toast in the field, so this assignment just repeats it.
		toast = getToast(context);
		TextView textView = (TextView) toast.getView()
				.findViewById(R.id.tv_toast);
		textView.setText(infoStr);
		toast.setDuration(TOAST_LENGTH);
		toast.show();
	}

}
