/*
 * Checks under Robolectric that the annotations on a CmonActivity subclass take effect: the
 * activity is built through its startup lifecycle, its @InjectView field must be set, and one
 * @OnClick method bound to two buttons must run once for each of them, so the shared counter reads
 * 2.
 */
package com.sydaria.nurse.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.raltedor.base.CmonActivity;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.sydaria.nurse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectionTest {

	@ContentView(R.layout.nursing_dialog_double)
	public static class Screen extends CmonActivity {
		@InjectView(R.id.dialog_tv)
		TextView text;
		/**
		 * Goes up by one on each click of either bound button; the test expects 2 after one click
		 * on each.
		 */
		int clicks;

		@OnClick({ R.id.dialog_ok, R.id.dialog_cancel })
		public void click(View v) {
			clicks++;
		}
	}

	@Test
	public void contentViewFieldsAndClicksAreInjected() {
		// setup() takes the activity through create, start and resume before get() returns it, so
		// the fields and listeners are in place for the checks below.
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		assertNotNull(s.text);
		s.findViewById(R.id.dialog_ok).performClick();
		s.findViewById(R.id.dialog_cancel).performClick();
		assertEquals(2, s.clicks);
	}
}
