/*
 * Robolectric tests that drive the nurse's order screens against the stub backend that each test
 * starts: the order list, the order detail, rating, booking the next appointment, the latest
 * appointment and chat with the patient. The helpers build on each other. orders() logs in and
 * opens the list on a tab. pos(), rows() and row() index that list while skipping its
 * pull-to-refresh header. detail() taps an order and opens the screen the tap starts. detail()
 * keeps the list activity and the started intent in fields, so a test can later hand the detail
 * screen's result back to the list. Assertions check both the UI and the Store tables behind the
 * stub.
 */
package com.sydaria.nurse.android.acts.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.order.recent.ServiceRecentActivity;
import com.sydaria.nurse.android.acts.order.score.ScoreActivity;
import com.sydaria.nurse.android.acts.order.time.DocTimeActivity;
import com.sydaria.nurse.android.entity.OrderUserEntity;
import com.sydaria.nurse.android.views.CustomCenterToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.Store;

/** The nurse's orders, their detail, rating, next appointment and latest appointment, and chat with the patient. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivitiesTest {
	/**
	 * The list activity from the latest detail() call, kept so a test can deliver the detail
	 * screen's result code to it.
	 */
	private OrderIndexActivity idx;
	/**
	 * The intent the list started for the detail screen; receiveResult is given it back as the
	 * request the result answers.
	 */
	private Intent detailIntent;

	@Before
	public void setUp() {
		// Every test begins by starting the stub backend that the screens' requests reach.
		TestApp.startStub();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent in) {
		// setup() takes the activity through create, start and resume, so its views exist and
		// findViewById works on return.
		return Robolectric.buildActivity(cls, in).setup().get();
	}

	/** Home → 我的订单, on the given tab (0 待确认, 1 进行中, 2 已完成), once the order is listed there. */
	private OrderIndexActivity orders(int tab, String orderId) {
		MainActivity home = TestApp.login();
		home.findViewById(R.id.home_order).performClick();
		OrderIndexActivity idx = open(OrderIndexActivity.class, shadowOf(home).getNextStartedActivity());
		// Tab 1 is the one the list opens on, so no tap is made for it. For tabs 0 and 2, the tab
		// is tapped only after the first page has arrived.
		if (tab != 1) {
			TestApp.idleUntil(() -> rows(idx) > 0);
			idx.findViewById(tab == 0 ? R.id.linWait : R.id.linFinish).performClick();
		}
		// Waits until the order is listed, so callers can take its position right away.
		TestApp.idleUntil(() -> pos(idx, orderId) >= 0);
		return idx;
	}

	/** Where the order is in the list, or -1. */
	private static int pos(OrderIndexActivity idx, String orderId) {
		for (int i = 0; i < rows(idx); i++) {
			// Adapter item i + 1 is read because item 0 is the header. The result is the order's
			// row index, not its adapter position: an order at adapter position 3 returns 2.
			if (((OrderUserEntity) list(idx).getAdapter().getItem(i + 1)).getOrderId().equals(orderId)) return i;
		}
		return -1;
	}

	private static ListView list(OrderIndexActivity idx) {
		return ((PullToRefreshListView) idx.findViewById(R.id.order_list)).getRefreshableView();
	}

	private static int rows(OrderIndexActivity idx) {
		// Two entries are not orders: the header and one entry after the last order. An adapter
		// count of 7 therefore gives 5 orders. A null adapter, before the first load, counts as 0.
		return list(idx).getAdapter() == null ? 0 : list(idx).getAdapter().getCount() - 2;
	}

	/** The row view of order i (the list has the pull-to-refresh header first). */
	private static View row(OrderIndexActivity idx, int i) {
		// No convertView is passed, so the row is built fresh from the adapter's current data each
		// time it is read.
		return list(idx).getAdapter().getView(i + 1, null, list(idx));
	}

	/**
	 * The two text() overloads differ only in where the id is searched: a row view or an
	 * activity's window.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the orders on the tab, taps the order and opens the detail screen it starts. */
	private OrderDetailActivity detail(int tab, String orderId) {
		idx = orders(tab, orderId);
		// Adds 1 back to the row index to get the adapter position, passing no view and id 0.
		list(idx).performItemClick(null, pos(idx, orderId) + 1, 0);
		detailIntent = shadowOf(idx).getNextStartedActivity();
		OrderDetailActivity d = open(OrderDetailActivity.class, detailIntent);
		// The status text stays empty until the detail has loaded, so its length is the readiness
		// signal.
		TestApp.idleUntil(() -> text(d, R.id.statusText).length() > 0);
		return d;
	}

	private static void confirmDialog() {
		// Taps OK on the most recently shown dialog; callers use it right after an action that
		// asks for confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
	}

	@Test
	public void ordersListShowsUnreadChatAndTheNurseChatsWithThePatient() {
		EMChatManager chat = EMChatManager.getInstance();
		MainActivity home = TestApp.login();
		// Waits for the chat login flag stored in preferences, then seeds one incoming message
		// from the patient so the list has something unread to show.
		TestApp.idleUntil(() -> PreferencesUtils.getBoolean(home, "isHXLogin", false));
		chat.getConversation("patient_13900002222").addMessage("伤口有点疼");
		home.findViewById(R.id.home_order).performClick();
		OrderIndexActivity idx = open(OrderIndexActivity.class, shadowOf(home).getNextStartedActivity());
		TestApp.idleUntil(() -> pos(idx, "1002") >= 0);
		View row = row(idx, pos(idx, "1002"));
		assertEquals("伤口护理", text(row, R.id.order_name));
		assertEquals("150.00元", text(row, R.id.order_price));
		assertEquals("进行中", text(row, R.id.order_state));
		assertEquals("2024-05-06 08:00-09:00", text(row, R.id.order_time));
		ImageView icon = (ImageView) row.findViewById(R.id.chat_icon);
		// An unread message makes the row's chat icon the chaticon_new drawable.
		assertEquals(R.drawable.chaticon_new, shadowOf(icon.getDrawable()).getCreatedFromResId());

		icon.performClick();
		Intent in = shadowOf(idx).getNextStartedActivity();
		assertEquals("patient_13900002222", in.getStringExtra("userId"));
		ChatActivity chatAct = open(ChatActivity.class, in);
		ListView msgs = (ListView) chatAct.findViewById(R.id.chat_list);
		assertTrue(msgs.getAdapter().getItem(0).toString().endsWith("伤口有点疼"));
		// Opening the chat clears the conversation's unread count before anything is sent.
		assertEquals(0, chat.getConversation("patient_13900002222").getUnreadMsgCount());
		((TextView) chatAct.findViewById(R.id.chat_input)).setText("明天上午上门换药");
		chatAct.findViewById(R.id.chat_send).performClick();
		EMMessage last = chat.getConversation("patient_13900002222").getLastMessage();
		assertEquals("nurse_" + TestApp.PHONE, last.getFrom());
		assertEquals("明天上午上门换药", last.getText());
		assertEquals(2, msgs.getAdapter().getCount());
		// The sent message becomes the adapter's second item, starting with the sender's name and
		// two spaces.
		assertTrue(msgs.getAdapter().getItem(1).toString().startsWith("王丽  "));

		// back on the list (reloaded although the tab stays), the chat no longer shows new messages
		chatAct.onBackPressed();
		// Robolectric does not return activity results by itself, so the chat's result code is
		// handed to the list here, with the intent the list started.
		shadowOf(idx).receiveResult(in, shadowOf(chatAct).getResultCode(), new Intent());
		// Waits for the reload to switch the icon to chaticon_okay now that nothing is unread.
		TestApp.idleUntil(() -> shadowOf(((ImageView) row(idx, pos(idx, "1002")).findViewById(R.id.chat_icon)).getDrawable())
				.getCreatedFromResId() == R.drawable.chaticon_okay);
	}

	@Test
	public void orderConfirmedWithAPriceMovesToInProgress() {
		// Order 1005 sits on tab 0, the orders awaiting confirmation.
		OrderDetailActivity d = detail(0, "1005");
		assertEquals("吴十", text(d, R.id.serviceManText));
		assertEquals("待确认", text(d, R.id.statusText));
		d.findViewById(R.id.linCallText).performClick();
		// The call row starts an intent whose data is a tel: URI for the patient's number.
		assertEquals("tel:13900005555", shadowOf(d).getNextStartedActivity().getDataString());
		TextView price = (TextView) d.findViewById(R.id.total_price);
		assertEquals("50.00", price.getText().toString());
		// Replaces the suggested 50.00 with 80 and selects offline payment. The stored order must
		// then hold amountPaid "80" and payMode 2.
		price.setText("80");
		d.findViewById(R.id.offlinepay).performClick();
		d.findViewById(R.id.sendBtn).performClick();
		confirmDialog();
		TestApp.idleUntil(d::isFinishing);
		// After the dialog is confirmed, the detail screen finishes with result code 776.
		assertEquals(776, shadowOf(d).getResultCode());
		// Reads the order from the stub's store, showing that the request carried the edited price
		// and pay mode.
		JSONObject o = Store.one("orders", "orderId", 1005);
		assertEquals("PAID", o.getString("status"));
		assertEquals("80", o.getString("amountPaid"));
		assertEquals(2, o.getIntValue("payMode"));

		// Delivering 776 to the list shows the completion toast and reloads it, after which order
		// 1005 shows as in progress.
		shadowOf(idx).receiveResult(detailIntent, 776, new Intent());
		assertEquals("订单提交完成！", TestApp.centerToast());
		TestApp.idleUntil(() -> pos(idx, "1005") >= 0 && text(row(idx, pos(idx, "1005")), R.id.order_state).equals("进行中"));
		// The row shows the price as typed plus 元, not padded to two decimals like 50.00.
		assertEquals("80元", text(row(idx, pos(idx, "1005")), R.id.order_price));
	}

	@Test
	public void completedOrderShowsItsRating() {
		OrderDetailActivity d = detail(2, "1004");
		// The score arrives after the status text, so there is a second wait.
		TestApp.idleUntil(() -> text(d, R.id.commentPointText).length() > 0);
		assertEquals("已评价", text(d, R.id.statusText));
		assertEquals("4.5分", text(d, R.id.commentPointText));
		d.findViewById(R.id.img_score).performClick();
		ScoreActivity s = open(ScoreActivity.class, TestApp.nextStarted(d));
		TestApp.idleUntil(() -> text(s, R.id.commentContentText).length() > 0);
		assertEquals("护士很专业", text(s, R.id.commentContentText));
		assertEquals("5.0分", text(s, R.id.specialityText));
		assertEquals("4.0分", text(s, R.id.timeObeyText));
		assertEquals(5, ((LinearLayout) s.findViewById(R.id.generalLayout)).getChildCount());
	}

	@Test
	public void nextAppointmentBookedBecomesTheLatest() {
		OrderDetailActivity d = detail(2, "1004");
		// A completed order offers the next-appointment button.
		assertEquals(View.VISIBLE, d.findViewById(R.id.appointBtn).getVisibility());
		d.findViewById(R.id.appointBtn).performClick();
		Intent in = TestApp.nextStarted(d);
		assertEquals("1004", in.getStringExtra("orderId"));
		DocTimeActivity t = open(DocTimeActivity.class, in);
		TestApp.idleUntil(() -> ((ListView) t.findViewById(R.id.time_list)).getAdapter() != null);
		ListView days = (ListView) t.findViewById(R.id.time_list);
		// Takes the first day and its first time slot, keeping their date and period texts to
		// compare with the booked appointment later.
		View day = days.getAdapter().getView(0, null, days);
		GridView slots = (GridView) day.findViewById(R.id.time_gv);
		String date = text(day, R.id.dateText);
		String period = text(slots.getAdapter().getView(0, null, slots), R.id.docitem_tv);
		slots.performItemClick(null, 0, 0);
		// The condition is already true, so this call only gives queued work a chance to run
		// before the confirm button is pressed.
		TestApp.idleUntil(() -> true);
		t.findViewById(R.id.right).performClick();
		confirmDialog();
		TestApp.idleUntil(t::isFinishing);
		// DocTimeActivity finishes with 772 once a booking is confirmed.
		assertEquals(772, shadowOf(t).getResultCode());
		// Copying the rows into a list allows index access; the last row for order 1004 is taken
		// as the newest booking.
		List<JSONObject> appts = new ArrayList<>(Store.rows("appointments", "orderId", 1004));
		JSONObject last = appts.get(appts.size() - 1);
		assertEquals(date, last.getString("apptDate"));
		// Booking leaves one appointment remaining on the order.
		assertEquals(1, Store.one("orders", "orderId", 1004).getIntValue("apptRemaining"));
		shadowOf(d).receiveResult(in, 772, new Intent());
		assertEquals("下次服务预约成功", TestApp.centerToast());

		d.findViewById(R.id.recentText).performClick();
		ServiceRecentActivity r = open(ServiceRecentActivity.class, TestApp.nextStarted(d));
		TestApp.idleUntil(() -> text(r, R.id.status).length() > 0);
		// The latest-appointment screen joins the chosen date and period with a single space.
		assertEquals(date + " " + period, text(r, R.id.timePeriod));
		assertEquals("待服务", text(r, R.id.status));
	}

	@Test
	public void latestAppointmentOfAnOrderInProgress() {
		OrderDetailActivity d = detail(1, "1002");
		// the patient's record (WoundRecordActivity, request 665) coming back with 772 books nothing
		d.findViewById(R.id.topRightBtn).performClick();
		Intent rec = TestApp.nextStarted(d);
		// The record screen is opened with isOrderJump set.
		assertTrue(rec.getBooleanExtra("isOrderJump", false));
		// Shows a marker toast first. Because it is still the latest toast after 772 arrives from
		// the record request, that result showed no booking message.
		CustomCenterToast.show(d, "-", 0L);
		shadowOf(d).receiveResult(rec, 772, new Intent());
		assertEquals("-", TestApp.centerToast());

		d.findViewById(R.id.recentText).performClick();
		Intent in = TestApp.nextStarted(d);
		// The latest-appointment screen receives the order id under "id", whereas DocTimeActivity
		// receives it under "orderId".
		assertEquals("1002", in.getStringExtra("id"));
		ServiceRecentActivity r = open(ServiceRecentActivity.class, in);
		TestApp.idleUntil(() -> text(r, R.id.status).length() > 0);
		assertEquals("2024-05-06 08:00-09:00", text(r, R.id.timePeriod));
		assertEquals("待服务", text(r, R.id.status));
	}

	@Test
	public void screensRefuseWithoutPriceTimeOrFreeTime() {
		// no price
		OrderDetailActivity d = detail(0, "1001");
		((TextView) d.findViewById(R.id.total_price)).setText("");
		// With the price blank, sending shows the pay_uninput toast and the screen stays open.
		d.findViewById(R.id.sendBtn).performClick();
		assertEquals(d.getString(R.string.pay_uninput), TestApp.centerToast());
		assertFalse(d.isFinishing());

		// no time chosen
		d = detail(2, "1004");
		d.findViewById(R.id.appointBtn).performClick();
		DocTimeActivity t = open(DocTimeActivity.class, TestApp.nextStarted(d));
		TestApp.idleUntil(() -> ((ListView) t.findViewById(R.id.time_list)).getAdapter() != null);
		// Confirming before any slot is tapped shows set_time and keeps the screen open.
		t.findViewById(R.id.right).performClick();
		assertEquals(t.getString(R.string.set_time), TestApp.centerToast());
		assertFalse(t.isFinishing());

		// a nurse with no free time
		List<Object> times = new ArrayList<>(Store.t("nurseTimes"));
		Store.t("nurseTimes").clear();
		try {
			d.findViewById(R.id.appointBtn).performClick();
			// d is reassigned above, so it is not effectively final. The lambda needs this final
			// copy.
			OrderDetailActivity dd = d;
			TestApp.idleUntil(() -> dd.getString(R.string.nurse_notime).equals(TestApp.centerToast()));
			// With no free time the button only shows the nurse_notime toast and starts no screen.
			assertTrue(shadowOf(d).getNextStartedActivity() == null);
		} finally {
			Store.t("nurseTimes").addAll(times);
		}
	}

	@Test
	public void ordersOfASecondPageGetTheirChatState() {
		// Ten copies of order 1002, numbered 3001 to 3010 and with an empty
		// onlineConsultationStatus, are added. That is enough to leave 1002 off the first page, as
		// asserted below.
		List<Object> more = new ArrayList<>();
		for (int i = 1; i <= 10; i++) {
			JSONObject o = (JSONObject) Store.one("orders", "orderId", 1002).clone();
			o.put("orderId", 3000 + i);
			o.put("onlineConsultationStatus", "");
			more.add(o);
		}
		Store.t("orders").addAll(more);
		try {
			OrderIndexActivity idx = orders(1, "3001");
			assertTrue(pos(idx, "1002") < 0);
			// Calls the pull-up handler directly to load the next page.
			idx.onPullUpToRefresh((PullToRefreshListView) idx.findViewById(R.id.order_list));
			TestApp.idleUntil(() -> pos(idx, "1002") >= 0);
			ImageView icon = (ImageView) row(idx, pos(idx, "1002")).findViewById(R.id.chat_icon);
			// Orders that arrive on a later page must also get their chat icon set, here
			// chaticon_okay. The null check keeps shadowOf from receiving a null drawable.
			assertTrue(icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.chaticon_okay);
		} finally {
			// Removes the added copies by equality, leaving the table as it was.
			Store.t("orders").removeAll(more);
		}
	}

	@Test
	public void callRowAndImagesDoNothingWhileTheOrderDetailIsMissing() {
		TestApp.login();
		// Opens the detail screen directly for order 1999, which the stub does not hold, without
		// going through the list.
		OrderDetailActivity d = open(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "1999"));
		// The failed load shows a plain toast with the not-found message.
		TestApp.idleUntil(() -> "记录不存在".equals(TestApp.toast()));
		d.findViewById(R.id.linCallText).performClick();
		d.findViewById(R.id.img_order_detail1).performClick();
		// With no detail loaded, tapping the call row and the first image starts nothing.
		assertNull(shadowOf(d).getNextStartedActivity());
	}
}
