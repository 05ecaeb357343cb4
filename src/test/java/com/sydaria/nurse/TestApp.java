package com.sydaria.nurse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydaria.nurse.android.acts.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the tests: the stub backend and its pages, waiting for replies, the toasts shown, logging in. */
public final class TestApp {
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";

	private TestApp() {
	}

	/** Starts the stub backend once; each test class calls it before its first request. */
	public static void startStub() {
		stub.StubServer.start();
	}

	/** Runs the main looper until the condition holds (replies come from the HTTP threads). */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The text of the latest toast, plain or CustomCenterToast's. */
	public static String toast() {
		if (ShadowToast.getLatestToast() == null) return null;
		View v = ShadowToast.getLatestToast().getView();
		TextView tv = v == null ? null : (TextView) v.findViewById(R.id.chapterName);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The text of CustomCenterToast.show(context, text, duration), a view of its own in the window manager. */
	public static String centerToast() {
		TextView tv = (TextView) centerToastView(false);
		return tv == null ? null : tv.getText().toString();
	}

	/** Forgets CustomCenterToast's view, so the next test sees only its own. */
	public static void clearCenterToast() {
		centerToastView(true);
	}

	private static Object centerToastView(boolean clear) {
		try {
			java.lang.reflect.Field f = com.sydaria.nurse.android.views.CustomCenterToast.class.getDeclaredField("textView");
			f.setAccessible(true);
			if (clear) f.set(null, null);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The next activity started from the given one, waiting for server replies. */
	public static Intent nextStarted(Activity from) {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** An H5 page of the stub as text: fetched, or with a form body posted to the action of its form (what the WebView would do). */
	public static String page(String url, String form) {
		try {
			if (form != null) {
				Matcher action = Pattern.compile("<form method='post' action='([^']*)'").matcher(page(url, null));
				if (!action.find()) throw new AssertionError("no form on " + url);
				url = new URL(new URL(url), action.group(1)).toString();
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs the stub's nurse in through the login screen and returns the home screen it opens. */
	public static <T extends Activity> T login(String phone, String password) {
		startStub();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.username)).setText(phone);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.submit).performClick();
		Intent main = nextStarted(login);
		@SuppressWarnings("unchecked")
		T home = (T) Robolectric.buildActivity(shadowOf(main).getIntentClass().asSubclass(Activity.class), main).setup().get();
		return home;
	}

	public static <T extends Activity> T login() {
		return login(PHONE, PASSWORD);
	}
}
