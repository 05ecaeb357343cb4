/*
 * Drives LoginActivity against the stub backend. A good login opens MainActivity and saves the
 * login flag, the phone and an auth token the stub knows. A wrong password keeps the screen and
 * shows the server's message. Local phone and password checks refuse before any request is sent. A
 * failed push-channel bind after the login reply does not stop the login. An exception that
 * escapes a thread is logged under the app's tag.
 */
package com.sydaria.nurse.android.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.raltedor.utils.Cons;
import com.raltedor.utils.LogUtils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Builds a new login screen, fills both fields and taps submit without waiting, so each caller
	 * decides whether to idle for a reply.
	 */
	private LoginActivity submit(String phone, String password) {
		TestApp.startStub();
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) act.findViewById(R.id.username)).setText(phone);
		((TextView) act.findViewById(R.id.password)).setText(password);
		act.findViewById(R.id.submit).performClick();
		return act;
	}

	@Test
	public void nurseLogsInAndTheHomeScreenOpens() {
		MainActivity home = TestApp.login();
		assertEquals("首页", ((TextView) home.findViewById(R.id.titleText)).getText().toString());
		// The home screen's title alone does not prove the login was saved, so the stored flag and
		// phone are checked too.
		assertTrue(PreferencesUtils.getBoolean(home, "isLogined", false));
		assertEquals(TestApp.PHONE, PreferencesUtils.getString(home, "client_phone"));
		String token = PreferencesUtils.getString(home, Cons.SP_AUTH_TOKEN);
		// The token saved on the device must name a session that the stub's store still holds.
		assertNotNull(stub.Store.session(token));
	}

	@Test
	public void wrongPasswordStaysWithTheServersMessage() {
		LoginActivity act = submit(TestApp.PHONE, "654321");
		// The reply comes from an HTTP thread, so the test idles until that exact server text is
		// the latest toast.
		TestApp.idleUntil(() -> "手机号或密码错误".equals(TestApp.toast()));
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(PreferencesUtils.getBoolean(act, "isLogined", false));
	}

	@Test
	public void checkLoginRefusesBeforeAnyRequest() {
		// Each case uses a new screen and reads the toast right after the click with no idling, so
		// every refusal happens before any request. The cases are an empty phone, a six-digit
		// phone, an eleven-digit number starting with 2, and a three-character password.
		LoginActivity act = submit("", "123456");
		assertEquals(act.getString(R.string.phone_empty), TestApp.toast());
		act = submit("138001", "123456");
		assertEquals(act.getString(R.string.phone_short), TestApp.toast());
		act = submit("23800138000", "123456");
		assertEquals(act.getString(R.string.phone_format), TestApp.toast());
		act = submit(TestApp.PHONE, "123");
		assertEquals(act.getString(R.string.pwd_short), TestApp.toast());
		// Only the last screen is checked for staying open and starting nothing.
		assertFalse(act.isFinishing());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void loginGoesOnWhenThePushBindFails() {
		LoginActivity act = submit(TestApp.PHONE, TestApp.PASSWORD);
		// the login request is on its way; the push-channel bind after its reply finds no network
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// nextStarted keeps idling until the main screen is started, so the login reply and the
		// bind attempt both run while offline.
		Intent main = TestApp.nextStarted(act);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(PreferencesUtils.getBoolean(act, "isLogined", false));
		// After login, client_name holds the phone number as well.
		assertEquals(TestApp.PHONE, PreferencesUtils.getString(act, "client_name"));
	}

	@Test
	public void anExceptionThatEscapesAThreadReachesTheAppsHandler() throws InterruptedException {
		// Nothing catches this throw, so it goes to the default uncaught-exception handler; join
		// returns only after that handler has run on the thread.
		Thread t = new Thread(() -> {
			throw new IllegalStateException("未处理");
		}, "worker");
		t.start();
		t.join();
		// The log message is matched exactly and names the thread, here worker.
		assertTrue(ShadowLog.getLogsForTag(LogUtils.CUSTOM_TAG).stream().anyMatch(l -> "uncaught exception in worker".equals(l.msg)));
	}
}
