/*
 * Wraps explicit-Intent navigation to a target activity class, with an optional Bundle, an
 * optional request code and an optional finish of the caller. jumpResult sends a result code back
 * and always finishes the current activity.
 */
package com.raltedor.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils{
	
	public static void jump(Activity activity, Class<?> clazz, boolean isFinish) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		activity.startActivity(intent);
		if (isFinish)
			activity.finish();
	}

	public static void jump(Activity activity, Bundle bun, Class<?> clazz, boolean isFinish) {
		Intent intent = new Intent();
		intent.putExtras(bun);
		intent.setClass(activity, clazz);
		activity.startActivity(intent, bun);
		if (isFinish)
			activity.finish();
	}

	public static void jumpForResult(Activity activity, Class<?> clazz, int requestCode, boolean isFinish) {
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		activity.startActivityForResult(intent, requestCode);
		if (isFinish)
			activity.finish();
	}

	public static void jumpForResult(Activity activity, Class<?> clazz, int requestCode, Bundle bun, boolean isFinish) {
		Intent intent = new Intent();
		intent.putExtras(bun);
		intent.setClass(activity, clazz);
		activity.startActivityForResult(intent, requestCode, bun);
		if (isFinish)
			activity.finish();
	}

	public static void jumpResult(Activity activity, int resultCode) {
		Intent intent = new Intent();
		// The result carries an empty intent, so onActivityResult receives a non-null intent with
		// no extras.
		activity.setResult(resultCode, intent);
		activity.finish();
	}

	/**
	 * The bundle's entries are copied into the result intent as extras before finishing.
	 */
	public static void jumpResult(Activity activity, int resultCode, Bundle bun) {
		Intent intent = new Intent();
		intent.putExtras(bun);
		activity.setResult(resultCode, intent);
		activity.finish();
	}

	public static Bundle getBundle(Activity activity) {
		// Returns the extras of the intent that started this activity, which is null when it was
		// launched without any, for example through jump(activity, clazz, isFinish).
		return activity.getIntent().getExtras();
	}
}
