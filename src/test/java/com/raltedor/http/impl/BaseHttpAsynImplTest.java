/*
 * Checks that one BaseHttpAsynImpl object can serve two requests in a row against the stub
 * backend. Each reply reaches the main-looper handler with the what code of its own request.
 */
package com.raltedor.http.impl;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.raltedor.utils.Cons;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.utils.ServerActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The framework's plain requester (CmonActivity's and CmonFragment's httpRequest). */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpAsynImplTest {

	@Test
	public void oneRequesterSendsTwoRequestsAndGetsBothReplies() {
		TestApp.startStub();
		final List<Integer> replies = new ArrayList<>();
		// The lambda returns List.add's true, so every reply counts as handled, and replies
		// records each what code in arrival order.
		BaseHttpAsynImpl http = new BaseHttpAsynImpl(null, new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what)));
		http.getServer(ServerActions.VERSION_CODE, Cons.HAND_NUM1);
		TestApp.idleUntil(() -> replies.size() == 1);
		// The second request is sent only after the first reply arrived, so the checked order is
		// also the order sent.
		http.getServer(ServerActions.VERSION_CODE, Cons.HAND_NUM2);
		TestApp.idleUntil(() -> replies.size() == 2);
		assertEquals(Arrays.asList(Cons.HAND_NUM1, Cons.HAND_NUM2), replies);
	}
}
