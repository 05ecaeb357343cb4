/*
 * Logs in through the stub, then follows three flows from the home screen. The first opens the
 * case template list and then one day's detail. The second loads the case H5 page and checks its
 * query string. The third creates a chat group and finds it in the group tab. open taps a home
 * entry, checks which activity the started intent names and builds that activity from the same
 * intent, so every screen gets the extras its caller put in.
 */
package com.sydaria.nurse.android.acts.casus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.casus.recent.CasusRecentActivity;
import com.sydaria.nurse.android.acts.chatgroup.ChatGroupActivity;
import com.sydaria.nurse.android.acts.chatgroup.frags.ChatFragment;
import com.sydaria.nurse.android.acts.chatgroup.frags.GroupFragment;
import com.sydaria.nurse.ease.ui.NewGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CasusAndGroupTest {
	private MainActivity home;

	@Before
	public void setUp() {
		TestApp.startStub();
		home = TestApp.login();
	}

	/** Opens the screen that the home entry starts. */
	private <T extends Activity> T open(int entry, Class<T> type) {
		// The home screen may start the next screen only after a server reply, hence nextStarted
		// rather than an immediate read.
		home.findViewById(entry).performClick();
		Intent in = TestApp.nextStarted(home);
		assertEquals(type.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(type, in).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String row(ListView lv, int position) {
		// Only for lists whose adapter returns a bare TextView as the row; position counts as the
		// adapter counts.
		return ((TextView) lv.getAdapter().getView(position, null, lv)).getText().toString();
	}

	@Test
	public void templateDaysAreListedAndOneOpens() {
		CasusActivity casus = open(R.id.bottom_case, CasusActivity.class);
		ListView lv = ((PullToRefreshListView) casus.findViewById(R.id.casus_list)).getRefreshableView();
		// More than 2 includes the header, so at least two day rows have loaded.
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		ListAdapter adapter = lv.getAdapter();
		// 0 is the pull-to-refresh header
		View day1 = adapter.getView(1, null, lv);
		assertEquals("Day1", text(day1, R.id.dayTitle));
		// The expected text keeps the trailing space the row puts after the drug name.
		assertEquals("用药：生理盐水 ", text(day1, R.id.content));
		assertEquals("Day3", text(adapter.getView(2, null, lv), R.id.dayTitle));

		// Position 1 is the first day row once the header at 0 is skipped.
		lv.performItemClick(day1, 1, 1);
		// Read with no waiting, so the click starts the day screen synchronously.
		Intent in = shadowOf(casus).getNextStartedActivity();
		CasusRecentActivity recent = Robolectric.buildActivity(CasusRecentActivity.class, in).setup().get();
		assertEquals("Day1", text(recent.getWindow().getDecorView(), R.id.day));
		assertEquals("评估创面，清洗", text(recent.getWindow().getDecorView(), R.id.descrip));
		assertEquals("减压翻身", text(recent.getWindow().getDecorView(), R.id.remark));
		assertEquals("冲洗创面", row((ListView) recent.findViewById(R.id.casus_list), 0));
		assertEquals("生理盐水", row((ListView) recent.findViewById(R.id.casus_uselist), 0));
		// The day has a single image in the gallery strip.
		assertEquals(1, ((ViewGroup) recent.findViewById(R.id.id_gallery)).getChildCount());
		// no caller sets isHspt: the body-part row stays hidden
		assertEquals(View.GONE, recent.findViewById(R.id.partLayout).getVisibility());
	}

	@Test
	public void casePageLoadsWithTheNursesIdAndName() throws Exception {
		OrderH5 h5 = open(R.id.top_btn_info, OrderH5.class);
		// Robolectric's shadow records the last URL the WebView was asked to load.
		String url = shadowOf((WebView) h5.findViewById(R.id.webview_main)).getLastLoadedUrl();
		// The query carries newsId as the text null, the nurse id from client_id prefixed with
		// nurse_, and the nick URL-encoded as UTF-8.
		assertEquals(h5.getString(R.string.case_h5) + "?newsId=null&commentby=nurse_" + PreferencesUtils.getString(home, "client_id")
				+ "&commentbyName=" + URLEncoder.encode(PreferencesUtils.getString(home, "client_nick"), "utf-8"), url);
		// Fetches the same URL from the stub to check that the page behind it is the expected
		// case.
		assertTrue(TestApp.page(url, null).contains("骶尾部压疮的换药与减压"));
		h5.onBackPressed();
		// Back press finishes the page with the result code pinned here.
		assertEquals(781, shadowOf(h5).getResultCode());
	}

	@Test
	public void groupCreatedIsListedInTheGroupTab() {
		// The chat login completes off the main thread, so the test idles until EMChatManager
		// reports a current user before opening chat.
		TestApp.idleUntil(() -> EMChatManager.getInstance().getCurrentUser() != null);
		ChatGroupActivity chat = open(R.id.chatLayout, ChatGroupActivity.class);
		chat.findViewById(R.id.img_right).performClick();
		// The add button starts NewGroupActivity for a result; the request intent is kept so the
		// result can be handed back below.
		Intent in = shadowOf(chat).getNextStartedActivityForResult().intent;
		NewGroupActivity add = Robolectric.buildActivity(NewGroupActivity.class, in).setup().get();
		// A first tap with an empty name is refused with a toast, and the screen stays open.
		add.findViewById(R.id.rightText).performClick();
		assertEquals(add.getString(R.string.Group_name_cannot_be_empty), TestApp.toast());
		((TextView) add.findViewById(R.id.edit_group_name)).setText("伤口护理小组");
		add.findViewById(R.id.rightText).performClick();
		// Once named, the group screen finishes with result code 0x303.
		assertEquals(0x303, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());

		// Delivers that result to the chat screen as the framework would after the child finished.
		shadowOf(chat).receiveResult(in, 0x303, shadowOf(add).getResultIntent());
		// The content fragment is replaced after the result, so the test idles until the new
		// fragment has a view.
		TestApp.idleUntil(() -> chat.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
		// The success message is a view added straight to the window manager, so the test reads
		// the last view added there.
		List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(chat.getSystemService(Context.WINDOW_SERVICE))).getViews();
		assertEquals("新建群组成功", ((TextView) shown.get(shown.size() - 1)).getText().toString());
		// The group list is the first child of the fragment's root view, and the new group is its
		// last row.
		ListView groups = (ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.content).getView()).getChildAt(0);
		assertEquals("伤口护理小组", row(groups, groups.getCount() - 1));

		// the group tab shown on return gives way to the chat tab when tapped
		chat.findViewById(R.id.lay_left).performClick();
		// The tab switch is a fragment transaction, which runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ChatFragment);
		// any return shows the group tab again
		shadowOf(chat).receiveResult(in, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.content) instanceof GroupFragment);
		chat.onBackPressed();
		assertEquals(780, shadowOf(chat).getResultCode());
	}
}
