/*
 * Drives SessionHttpAsynImpl requests against the stub server started by TestApp, from a real
 * MainActivity, with a main-looper Handler that copies each delivered Message into replies. Each
 * test sends one request and waits until the first reply arrives. It then checks the message code,
 * the parsed ServerJson data, the toast, the saved preferences and the next started activity. The
 * cases are a login that succeeds, one that fails, a session key the server never issued, and a
 * key old enough to be renewed by logging in again.
 */
package com.sydaria.nurse.android.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.utils.Cons;
import com.raltedor.utils.MD5Utils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reply envelope and the session key, as every screen's request goes through them. */
@RunWith(RobolectricTestRunner.class)
public class SessionHttpAsynImplTest {
	private static final String LOGIN = "http://www.care-nurse.example:8080/care-nurse/nurse/account/login1";
	private static final String PROFILE = "http://api.example:8080/care-nurse/nurse/account/200";
	private final List<Message> replies = new ArrayList<>();
	/**
	 * Message.obtain(msg) keeps a copy, because the looper recycles the delivered message after
	 * dispatch; add returns true, so the message counts as handled.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> replies.add(Message.obtain(msg)));
	private MainActivity act;

	@Before
	public void setUp() {
		TestApp.startStub();
		act = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void send(String url, RequestParams params, boolean sk) {
		new SessionHttpAsynImpl(act, params, handler, sk).getServer(url, 81);
		// Waits until at least one reply is captured, so callers can read replies.get(0).
		TestApp.idleUntil(() -> !replies.isEmpty());
	}

	private RequestParams login(String password) {
		RequestParams p = new RequestParams();
		p.put("mobileNo", TestApp.PHONE);
		// The password goes out MD5-encoded, and the server compares it as is with its stored
		// value.
		p.put("password", MD5Utils.encode(password));
		return p;
	}

	@Test
	public void replyEnvelopeSuccessAndFailure() {
		send(LOGIN, login(TestApp.PASSWORD), false);
		assertEquals(Cons.HAND_NUM1, replies.get(0).what);
		assertTrue(JSON.parseObject(((ServerJson) replies.get(0).obj).data).containsKey("sessionKey"));
		// Cleared so that the second send waits for its own reply instead of returning at once on
		// the first one.
		replies.clear();
		send(LOGIN, login("000000"), false);
		// A wrong password gives reply code HTTP_ERR, and the server's message is shown as a
		// toast.
		assertEquals(Cons.HTTP_ERR, replies.get(0).what);
		assertEquals("手机号或密码错误", TestApp.toast());
	}

	@Test
	public void expiredSessionReturnsToLogin() {
		// The key time is now, so the key is younger than Cons.TOKEN_TIMEOUT, unlike the next
		// test, and the request goes out with a key the server does not know.
		PreferencesUtils.putString(act, Cons.SP_AUTH_TOKEN, "no-such-session");
		PreferencesUtils.putLong(act, "lastLoginSessionKey", System.currentTimeMillis());
		PreferencesUtils.putBoolean(act, "isLogined", true);
		send(PROFILE, null, true);
		assertEquals(Cons.HTTP_ERR, replies.get(0).what);
		// The rejected session must start LoginActivity with isAreaLogined set, finish this
		// activity and clear isLogined.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isAreaLogined", false));
		assertTrue(act.isFinishing());
		assertTrue(!PreferencesUtils.getBoolean(act, "isLogined", false));
	}

	@Test
	public void staleSessionKeyLogsInAgainSilently() {
		PreferencesUtils.putString(act, "client_name", TestApp.PHONE);
		PreferencesUtils.putString(act, "client_pwd", MD5Utils.encode(TestApp.PASSWORD));
		// The saved credentials and a key time one second past Cons.TOKEN_TIMEOUT make the key
		// stale, so it is renewed with them before the profile request.
		PreferencesUtils.putLong(act, "lastLoginSessionKey", System.currentTimeMillis() - Cons.TOKEN_TIMEOUT - 1000);
		send(PROFILE, null, true);
		// Exactly one reply: the renewing login sends nothing to the handler, and only the profile
		// request does.
		assertEquals(1, replies.size());
		assertEquals(Cons.HAND_NUM1, replies.get(0).what);
		assertEquals(TestApp.PHONE, JSON.parseObject(((ServerJson) replies.get(0).obj).data).getString("mobile"));
		// The key saved by the renewing login must be one that the server holds as a live session.
		assertTrue(stub.Store.session(PreferencesUtils.getString(act, Cons.SP_AUTH_TOKEN)) != null);
	}
}
