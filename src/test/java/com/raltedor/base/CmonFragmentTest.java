/*
 * Checks that an anonymous CmonFragment with isHandlerCallBack switched off still passes HTTP_OK
 * and HTTP_ERR messages from its handler to handlerSuccess and handlerError. Robolectric's paused
 * main looper holds both messages until idle runs them in the order they were sent.
 */
package com.raltedor.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.utils.Cons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The framework's fragment: no screen of the app uses it yet. */
@RunWith(RobolectricTestRunner.class)
public class CmonFragmentTest {

	@Test
	public void aFragmentThatTurnsTheCallBackOffGetsTheStatusCallbacks() {
		final List<Integer> got = new ArrayList<>();
		CmonFragment f = new CmonFragment() {
			{
				// Set in an instance initializer, so the flag holds before any message reaches the
				// handler.
				isHandlerCallBack = false;
			}

			@Override
			protected void handlerSuccess(Message msg) {
				got.add(msg.what);
			}

			@Override
			protected void handlerError(Message msg) {
				got.add(msg.what);
			}

			@Override
			public View initCreateView(LayoutInflater inflater, ViewGroup container) {
				return null;
			}
		};
		// Both messages are only queued here; nothing runs until the looper is idled.
		f.handler.sendEmptyMessage(Cons.HTTP_OK);
		f.handler.sendEmptyMessage(Cons.HTTP_ERR);
		shadowOf(Looper.getMainLooper()).idle();
		// The expected list checks the routing of each code and that the two ran in the order
		// sent.
		assertEquals(Arrays.asList(Cons.HTTP_OK, Cons.HTTP_ERR), got);
	}
}
