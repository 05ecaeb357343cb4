/*
 * Drives the consultation, rating and notice screens under Robolectric, always starting from a
 * fresh login on the home screen and checking what the lists draw against rows in the in-memory
 * stub store. Each test seeds or edits store rows, clicks a view, builds the activity that the
 * click started from the captured intent, and idles the main looper until the expected state
 * appears. Helpers unwrap each pull-to-refresh widget to its inner ListView and render rows
 * straight from the adapter, so text can be read without layout. The shared toast text is cleared
 * around every test, and the two paging tests remove the rows they add.
 */
package com.sydaria.nurse.android.acts.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.LoginActivity;
import com.sydaria.nurse.android.acts.order.OrderDetailActivity;
import com.sydaria.nurse.android.acts.user.comm.CommentsActivity;
import com.sydaria.nurse.android.acts.user.msg.ReturnMsgActivity;
import com.sydaria.nurse.android.acts.user.msg.UserMessageActivity;
import com.sydaria.nurse.android.acts.user.notice.NoticeActivity;
import com.sydaria.nurse.android.biz.LoginBiz;
import com.sydaria.nurse.android.entity.NoticeEntity;
import com.sydaria.nurse.android.views.MyDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;

/** Consultations, notices and ratings, each from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Before
	public void setUp() {
		// Clearing the toast here means a toast left by an earlier test cannot satisfy this test's
		// toast assertions.
		TestApp.startStub();
		TestApp.clearCenterToast();
	}

	/** Leaves no toast view behind for the next test class. */
	@After
	public void tearDown() {
		TestApp.clearCenterToast();
	}

	/**
	 * Tests compare this text with resource strings, so it only reflects the current test because
	 * setUp clears it.
	 */
	static String toast() {
		return TestApp.centerToast();
	}

	/** Clicks the view and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int id) {
		// The click only records a start intent; nothing is created until opened builds it. T is
		// an unchecked cast, so asking for the wrong activity type fails with ClassCastException
		// at the caller's assignment.
		from.findViewById(id).performClick();
		return (T) opened(from);
	}

	static Activity opened(Activity from) {
		// Takes the next intent started from the activity, resolves its target class through the
		// shadow, and runs the full create, start and resume sequence with that same intent so its
		// extras reach the new screen.
		Intent in = TestApp.nextStarted(from);
		return Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup().get();
	}

	static ListView list(Activity act, int id) {
		// Positions used below are those of the inner ListView, not of the pull-to-refresh
		// wrapper.
		return ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
	}

	/** The row at list position pos (the pull-to-refresh header is position 0), as the list draws it. */
	static View row(ListView lv, int pos) {
		// Passing no recycled view makes the adapter build a fresh row from its current data, even
		// if the list was never laid out.
		return lv.getAdapter().getView(pos, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void tap(ListView lv, int pos) {
		// pos serves as both position and id, which is what the activities' item listeners
		// receive.
		lv.performItemClick(row(lv, pos), pos, pos);
	}

	@Test
	public void consultationIsOpenedAndAnswered() {
		// Going through the system zone makes the epoch value format back to the same wall-clock
		// text on any machine, which the time assertion below relies on.
		long afternoon = LocalDateTime.of(2024, 5, 1, 16, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// Message 2 is the one drawn at position 1, so this sets the time that row shows.
		stub.Store.one("messages", "id", 2).put("replyTime", afternoon);
		UserMessageActivity msgs = open(TestApp.login(), R.id.msgBtn);
		ListView lv = list(msgs, R.id.msg_list);
		// Waiting for the count, not just the adapter, ensures the first page has loaded before
		// any row is read.
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		View unanswered = row(lv, 2);
		assertEquals("伤口有渗液，需要换药吗？", text(unanswered, R.id.message_txt));
		assertEquals("13900001111", text(unanswered, R.id.message_name));
		assertEquals("一般每周一次。", text(row(lv, 1), R.id.message_re_txt));
		assertEquals("2024-05-01 16:00:00", text(row(lv, 1), R.id.message_time));

		// Tapping the unanswered row starts the reply screen; its input section returnLL only
		// becomes visible once the message has loaded.
		tap(lv, 2);
		ReturnMsgActivity reply = (ReturnMsgActivity) opened(msgs);
		TestApp.idleUntil(() -> reply.findViewById(R.id.returnLL).getVisibility() == View.VISIBLE);
		assertEquals("伤口有渗液，需要换药吗？", text(reply.getWindow().getDecorView(), R.id.message_txt));
		reply.findViewById(R.id.returnSubmit).performClick();
		// An empty reply is refused with a toast and the screen stays open.
		assertEquals(reply.getString(R.string.message_empty), toast());

		((TextView) reply.findViewById(R.id.edit_message_response)).setText("需要，每天换一次");
		reply.findViewById(R.id.returnSubmit).performClick();
		// A non-empty reply finishes the screen with result 771 and is stored on message id 1, the
		// message behind row 2, together with a non-zero reply time.
		TestApp.idleUntil(reply::isFinishing);
		assertEquals(771, shadowOf(reply).getResultCode());
		assertEquals("需要，每天换一次", stub.Store.one("messages", "id", 1).getString("replyContent"));
		assertNotEquals(0L, stub.Store.one("messages", "id", 1).getLongValue("replyTime"));

		// the list reloads on 771 and shows the answer
		shadowOf(msgs).receiveResult(reply.getIntent(), 771, null);
		// Robolectric does not pass results between activities on its own, so the preceding line
		// hands result 771 to the list by hand; the wait then lasts until the reloaded row shows
		// the reply.
		TestApp.idleUntil(() -> text(row(lv, 2), R.id.message_re_txt).equals("需要，每天换一次"));
		tap(lv, 2);
		ReturnMsgActivity again = (ReturnMsgActivity) opened(msgs);
		// An answered message shows replyLL and hides the input section.
		TestApp.idleUntil(() -> again.findViewById(R.id.replyLL).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.returnLL).getVisibility());
		assertEquals("需要，每天换一次", text(again.getWindow().getDecorView(), R.id.message_re_txt));
	}

	@Test
	public void ratingsArePagedToTheEnd() {
		// The rating text on the home screen opens the ratings list.
		CommentsActivity comm = open(TestApp.login(), R.id.ratingGeneralText);
		ListView lv = list(comm, R.id.com_list);
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		View r = row(lv, 1);
		assertEquals("13900001111", text(r, R.id.nameText));
		assertEquals("4.5", text(r, R.id.pointText));
		assertEquals("护士很专业", text(r, R.id.commentText));
		assertTrue(text(r, R.id.timeText).matches("2024-05-0\\d \\d\\d:\\d\\d"));

		PullToRefreshListView ptr = comm.findViewById(R.id.com_list);
		// Calls the load-more callback directly instead of dragging; with no further ratings it
		// toasts no-more-data and the count stays at 3.
		comm.onPullUpToRefresh(ptr);
		TestApp.idleUntil(() -> comm.getString(R.string.nomore_data).equals(toast()));
		assertEquals(3, lv.getAdapter().getCount());
	}

	@Test
	public void ratingsPageAfterALoadMoreFailsIsLoadedOnTheNextPull() {
		// Adds 14 ratings with order ids from 2000 and small comment times; the first page brings
		// the count to 12 and a second page remains.
		for (int i = 0; i < 14; i++)
			stub.Store.t("orderComments").add(JSONObject.parseObject("{\"orderId\":" + (2000 + i) + ",\"nurseId\":200,\"mobile\":\"13900003333\",\"ratingGeneral\":4,\"comment\":\"好\",\"commentTime\":" + i + "}"));
		CommentsActivity comm = open(TestApp.login(), R.id.ratingGeneralText);
		ListView lv = list(comm, R.id.com_list);
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 12);
		PullToRefreshListView ptr = comm.findViewById(R.id.com_list);
		ConnectivityManager cm = (ConnectivityManager) comm.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// With no active network the first load-more fails; idling lets that failure run before
		// the network is restored, so the next pull must fetch the same page and reach 17.
		shadowOf(cm).setActiveNetworkInfo(null);
		comm.onPullUpToRefresh(ptr);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(up);
		comm.onPullUpToRefresh(ptr);
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == 17);
		// Removing the added ratings keeps the stub's own ratings as other tests expect them.
		stub.Store.t("orderComments").removeIf(c -> ((JSONObject) c).getIntValue("orderId") >= 2000);
	}

	/**
	 * Finds a position by notice id instead of a fixed index, skipping null items; an id not
	 * listed fails the test with an AssertionError naming it.
	 */
	static int pos(ListView lv, int noticeId) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o != null && ((NoticeEntity) o).getId() == noticeId) return i;
		}
		throw new AssertionError("notice " + noticeId + " not listed");
	}

	@Test
	public void noticesAreReadOpenedAndCoNursingAccepted() {
		// a co-nursing request of its own, so the stub's given ones stay as they are
		stub.Store.t("members").add(JSONObject.parseObject("{\"id\":99,\"recordId\":99,\"nurseId\":200,\"isPrimary\":\"NO\",\"requestStatus\":0}"));
		// Notice 99 points through sourceId to member 99, is dated now and starts unread with
		// messageStatus 1.
		stub.Store.t("notices").add(JSONObject.parseObject("{\"id\":99,\"targetId\":200,\"targetType\":1,\"messageType\":20,\"sourceId\":\"99\","
				+ "\"messageTitle\":\"共同护理请求\",\"messageContent\":\"刘芳邀请您共同护理\",\"addDate\":" + System.currentTimeMillis() + ",\"messageStatus\":1}"));
		NoticeActivity notices = open(TestApp.login(), R.id.home_newmsg);
		ListView lv = list(notices, R.id.notice_list);
		// At least six entries, since the store may hold other notices for this nurse.
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 6);
		View msg = row(lv, pos(lv, 2));
		assertEquals("咨询消息", text(msg, R.id.notice_name));
		// Notice 2 is unread, so its new-message marker shows.
		assertEquals(View.VISIBLE, msg.findViewById(R.id.notice_newmsg).getVisibility());

		// A consultation notice opens the reply screen for message "1" and is marked read: its
		// marker hides and the store's messageStatus becomes 0.
		tap(lv, pos(lv, 2));
		Intent in = TestApp.nextStarted(notices);
		assertEquals(ReturnMsgActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("1", in.getStringExtra("id"));
		TestApp.idleUntil(() -> row(lv, pos(lv, 2)).findViewById(R.id.notice_newmsg).getVisibility() == View.GONE);
		assertEquals(0, stub.Store.one("notices", "id", 2).getIntValue("messageStatus"));

		// Notice 1 opens the order detail screen for order "1001".
		tap(lv, pos(lv, 1));
		in = TestApp.nextStarted(notices);
		assertEquals(OrderDetailActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("1001", in.getStringExtra("id"));

		// The co-nursing notice opens a dialog showing its content; confirming sets member 99's
		// requestStatus to 1 and toasts the agreement.
		tap(lv, pos(lv, 99));
		assertEquals("刘芳邀请您共同护理", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv));
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(() -> "你同意了共同护理的请求".equals(toast()));
		assertEquals(1, stub.Store.one("members", "id", 99).getIntValue("requestStatus"));

		// Only one page of notices exists here, so loading more ends in the no-more-data toast.
		notices.onPullUpToRefresh((PullToRefreshListView) notices.findViewById(R.id.notice_list));
		TestApp.idleUntil(() -> notices.getString(R.string.nomore_data).equals(toast()));
	}

	@Test
	public void aNoticeReadAfterPagingIsListedOnce() {
		// Adds notices 300 to 310; only 310 has a current addDate, the other ten have tiny ones.
		for (int i = 0; i <= 10; i++)
			stub.Store.t("notices").add(JSONObject.parseObject("{\"id\":" + (300 + i) + ",\"targetId\":200,\"targetType\":1,\"messageType\":10,\"sourceId\":\"1\","
					+ "\"messageTitle\":\"咨询消息\",\"messageContent\":\"问题\",\"addDate\":" + (i < 10 ? i : System.currentTimeMillis()) + ",\"messageStatus\":1}"));
		// all counts every notice for this nurse, so all + 2 is the count once every page has
		// loaded.
		int all = stub.Store.rows("notices", "targetId", 200, "targetType", 1).size();
		NoticeActivity notices = open(TestApp.login(), R.id.home_newmsg);
		ListView lv = list(notices, R.id.notice_list);
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 12);
		notices.onPullUpToRefresh((PullToRefreshListView) notices.findViewById(R.id.notice_list));
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == all + 2);
		// Reading 310 after paging reloads the list from its first page, so the count drops back
		// to 12 and 310 is not listed twice.
		tap(lv, pos(lv, 310));
		TestApp.nextStarted(notices);
		TestApp.idleUntil(() -> row(lv, pos(lv, 310)).findViewById(R.id.notice_newmsg).getVisibility() == View.GONE);
		assertEquals(12, lv.getAdapter().getCount());
		// the pages after the first load again
		notices.onPullUpToRefresh((PullToRefreshListView) notices.findViewById(R.id.notice_list));
		// A second pull loads the later pages again up to the full count.
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == all + 2);
		stub.Store.t("notices").removeIf(n -> ((JSONObject) n).getIntValue("id") >= 300);
	}

	@Test
	public void noticesAfterLogoutAskToLogIn() {
		MainActivity home = TestApp.login();
		// After logout, opening notices shows the not-logged-in dialog, and confirming it starts
		// the login screen.
		LoginBiz.Logout(home);
		NoticeActivity notices = open(home, R.id.home_newmsg);
		assertEquals(notices.getString(R.string.nologin_dialog), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv));
		MyDialog.getBtnOk().performClick();
		assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(notices).getComponent().getClassName());
	}
}
