/*
 * Starts the stub backend, finds the app's launcher activity through the package manager, builds
 * it under Robolectric and prints the visible text of its window as a flat list. Edit fields print
 * as hint and current text in brackets. Other text views print only when they have text.
 */
package com.sydaria.nurse;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

/**
 * The README's start command (not part of the test run): starts the stub backend, then the launcher activity under
 * Robolectric, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestApp.startStub();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first launcher match and throws if the package declares none.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so the screen is laid out
		// before it is printed.
		Activity act = Robolectric.buildActivity(cls).setup().get();
		System.out.println("== " + cls.getSimpleName() + " (stub backend on 127.0.0.1:8080, nurse " + TestApp.PHONE + " / " + TestApp.PASSWORD + ")");
		print(act.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// A view that is invisible or gone skips its whole subtree, so its children print nothing.
		if (v.getVisibility() != View.VISIBLE) return;
		// EditText is tested before TextView because it is one too; its line prints even when both
		// hint and text are empty.
		if (v instanceof EditText) {
			System.out.println(indent + "[" + ((EditText) v).getHint() + ": " + ((EditText) v).getText() + "]");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			// The indent is passed to children unchanged, so every line carries the indent of the
			// first call, empty from start.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
		}
	}
}
