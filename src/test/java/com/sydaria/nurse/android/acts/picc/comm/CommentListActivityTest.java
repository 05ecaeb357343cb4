/*
 * Tests the comment list of a wound nursing record and the screen that posts or shows a comment,
 * under Robolectric against stub.Store. The list test reads the rendered rows through the adapter
 * and starts the comment screen from the intent the list started. It confirms the post through
 * MyDialog, hands the result back by hand and waits for the list to grow by one. The second test
 * builds the comment screen directly, once with no comment and once with a comment extra.
 */
package com.sydaria.nurse.android.acts.picc.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.acts.patient.hspt.pop.record.RecordActivity;
import com.sydaria.nurse.android.views.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneId;

/** Comments on the stub's wound nursing record 1, opened as its row's comment icon does. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	@Before
	public void setUp() {
		// Both tests run while logged in.
		TestApp.login();
	}

	private static ListView list(CommentListActivity a, int rows) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.msg_list)).getRefreshableView();
		// The adapter holds two more entries than there are comments, so the wait ends once the
		// expected number of comments is loaded. The null check covers an adapter that is set only
		// after loading.
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 2);
		return lv;
	}

	private static String row(ListView lv, int i, int id) {
		// i + 1 skips the first adapter position, so i counts comments from 0.
		View v = lv.getAdapter().getView(i + 1, null, lv);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void commentPostedIsListedFirst() {
		// Built in the system zone, so the formatted time compared below matches whatever zone the
		// tests run in.
		long afternoon = LocalDateTime.of(2024, 5, 2, 15, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		stub.Store.one("recordComments", "recordId", 1).put("commentTime", afternoon);
		// Both ids are passed as strings.
		Intent in = new Intent().putExtra("recordId", "1").putExtra("recordType", "1");
		CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, in).setup().get();
		ListView lv = list(list, 1);
		assertEquals("处理及时，记录完整", row(lv, 0, R.id.message_txt));
		assertEquals("2024-05-02 15:00:00", row(lv, 0, R.id.message_time));
		assertEquals("张敏", row(lv, 0, R.id.message_name));

		list.findViewById(R.id.commentBtn).performClick();
		Intent started = TestApp.nextStarted(list);
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started).setup().get();
		((TextView) record.findViewById(R.id.record_comm)).setText("换药规范，继续观察");
		record.findViewById(R.id.img_right).performClick();
		// The post goes through only after the confirmation dialog's OK button is clicked.
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(record::isFinishing);
		// The result is delivered by hand with the intent the list started, so the list can match
		// it to its request.
		shadowOf(list).receiveResult(started, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
		assertEquals("点评成功", TestApp.centerToast());
		// The list now holds two comments, with the new one first.
		lv = list(list, 2);
		assertEquals("换药规范，继续观察", row(lv, 0, R.id.message_txt));
		// The new comment is under the logged-in nurse's name, not the earlier commenter's.
		assertEquals("王丽", row(lv, 0, R.id.message_name));
	}

	@Test
	public void emptyCommentIsRefusedAndAGivenCommentIsOnlyShown() {
		Intent in = new Intent().putExtra("recordId", "1").putExtra("recordType", "1");
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class, in).setup().get();
		record.findViewById(R.id.img_right).performClick();
		assertEquals(record.getString(R.string.comment_empty), TestApp.centerToast());
		// The refused empty comment leaves the screen open.
		assertFalse(record.isFinishing());

		in = new Intent().putExtra("recordId", "1").putExtra("comment", "伤口愈合良好");
		record = Robolectric.buildActivity(RecordActivity.class, in).setup().get();
		// Given a comment extra, the screen shows that text and hides both the input and the send
		// button.
		assertEquals("伤口愈合良好", ((TextView) record.findViewById(R.id.record_tv)).getText().toString());
		assertEquals(View.GONE, record.findViewById(R.id.record_comm).getVisibility());
		assertEquals(View.GONE, record.findViewById(R.id.img_right).getVisibility());
	}
}
