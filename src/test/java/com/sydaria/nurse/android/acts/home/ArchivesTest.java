/*
 * Follows a logged-in nurse through the patient-archive screens against the stub backend, checking
 * both what the screens show and what the stub's Store recorded. Helpers open each screen from a
 * click and keep its start intent in req, so back can deliver a finished child's result to its
 * parent. List rows are read through the adapter wrapped by the pull-to-refresh header. photo and
 * pickWithoutPath work the camera and gallery popup by hand. network switches the shadow
 * connectivity off and back on around failure cases.
 */
package com.sydaria.nurse.android.acts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.home.include.QuestionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.Store;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

	@Before
	public void stub() {
		TestApp.startStub();
		TestApp.clearCenterToast();
	}

	private static String toast() {
		// These screens show their messages through CustomCenterToast's own view, which is read
		// here.
		return TestApp.centerToast();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T start(Intent in) {
		// Builds whichever activity class the intent names; the caller's type must match that
		// class, or the assignment throws ClassCastException.
		return (T) Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup().get();
	}

	/**
	 * Start intent of the screen opened last. back uses it as the request, so a child must be
	 * handed back before any other screen is opened.
	 */
	private static Intent req;

	/** Clicks the view and starts the screen it opens. */
	private static <T extends Activity> T open(Activity from, int id) {
		// nextStarted waits for replies, so screens that start their child only after a server
		// call work here too.
		from.findViewById(id).performClick();
		return start(req = TestApp.nextStarted(from));
	}

	/** Hands the finished child's result to the screen that opened it (request intent: the last one opened). */
	private static void back(Activity child, Activity parent, int code) {
		// Fails first unless the child finished with the expected code, then delivers that code
		// and the child's result intent to the parent.
		assertTrue(child.isFinishing());
		assertEquals(code, shadowOf(child).getResultCode());
		shadowOf(parent).receiveResult(req, code, shadowOf(child).getResultIntent());
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static ListAdapter rows(ListView l) {
		// The pull-to-refresh list wraps the real adapter in a header adapter, so indexes through
		// rows start at 0 without the header.
		return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
	}

	/** The texts of one view in each row, once the list has rows. */
	private static List<String> texts(ListView l, int id) {
		// Waits for the header adapter and at least one row, so a list that stays empty fails
		// after TestApp's ten-second limit.
		TestApp.idleUntil(() -> l.getAdapter() instanceof HeaderViewListAdapter && rows(l).getCount() > 0);
		List<String> t = new ArrayList<>();
		// Each row view is built fresh through the wrapped adapter, so the texts come from the
		// data and not from views on screen.
		for (int i = 0; i < rows(l).getCount(); i++)
			t.add(((TextView) rows(l).getView(i, null, l).findViewById(id)).getText().toString());
		return t;
	}

	private static void clickRow(ListView l, int id, String text) {
		// Adds the header count to turn a data index into a list position; for example the third
		// text, index 2, with one header becomes position 3. A text not found gives -1, which
		// lands on position 0, the header.
		l.performItemClick(null, texts(l, id).indexOf(text) + l.getHeaderViewsCount(), 0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Takes a camera photo of the given width into the slot: the camera writes temp.jpg. */
	private static void photo(Activity a, int slot, int width) throws Exception {
		photo(a, slot, width, Activity.RESULT_OK);
	}

	/** The camera, ending with the given result (temp.jpg is written either way, as a photo left from before). */
	private static void photo(Activity a, int slot, int width, int result) throws Exception {
		// Taps the slot, then the popup's take-picture button; the camera intent is only recorded
		// and never runs.
		a.findViewById(slot).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takepic).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The test writes the picture itself to temp.jpg on external storage, since no camera app
		// exists to write it.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
			// A blank JPEG 30 pixels high; different widths give different bytes, which the edit
			// test uses to tell two slots' uploads apart.
			Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data intent, so the photo can only be found through temp.jpg.
		shadowOf(a).receiveResult(camera, result, null);
	}

	/** Picks for the slot a gallery image whose provider gives no file path. */
	private static void pickWithoutPath(Activity a, int slot) {
		a.findViewById(slot).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.frompic).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		// Only a content URI comes back, and no file is written for it, unlike the camera case.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	/** Sets the network (null: off) and returns what it was. */
	private static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The previous network is returned so that tests can bring the device back online for
		// their later steps.
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return was;
	}

	private static PatientIndexActivity index() {
		// Every call logs in again and starts from a fresh home screen.
		MainActivity home = TestApp.login();
		return open(home, R.id.home_patient);
	}

	/** The archive of the named patient, opened from the home screen, loaded. */
	private static ArchivesDetailActivity detail(String name) {
		return detail(index(), name);
	}

	private static ArchivesDetailActivity detail(PatientIndexActivity index, String name) {
		// A row found by the patient's name opens the detail screen; req is updated so a later
		// back can reach this screen.
		clickRow(list(index, R.id.patient_list), R.id.pati_name, name);
		ArchivesDetailActivity d = start(req = TestApp.nextStarted(index));
		// The archive loads over the network, so the wait ends once the name field shows the
		// patient asked for.
		TestApp.idleUntil(() -> name.equals(text(d, R.id.detail_name)));
		return d;
	}

	@Test
	public void archivesAreListedAndOneOpensWithItsFollowups() {
		PatientIndexActivity index = index();
		assertEquals("患者档案", text(index, R.id.titleText));
		ListView l = list(index, R.id.patient_list);
		// Rows are located by name, so the test does not depend on the order the stub returns them
		// in.
		int i = texts(l, R.id.pati_name).indexOf("孙七");
		assertEquals("64岁", texts(l, R.id.pati_age).get(i));
		assertEquals("PICC", texts(l, R.id.pati_depart).get(i));
		// Only a prefix of the update time is checked, leaving the last digit of the day and the
		// time free.
		assertTrue(texts(l, R.id.pati_addr).get(i).startsWith("更新于：2024-05-0"));

		ArchivesDetailActivity d = detail("赵六");
		assertEquals("男", text(d, R.id.detail_gender));
		assertEquals("58岁", text(d, R.id.detail_age));
		assertEquals("腹部术后切口感染", text(d, R.id.detail_diag));
		List<String> by = texts(list(d, R.id.list), R.id.detail_bottom);
		// Followup rows are told apart by their uploader line: one the nurse uploaded and one the
		// patient uploaded.
		assertTrue(by.contains("由王丽上传"));
		assertEquals("出院小结", texts(list(d, R.id.list), R.id.detail_title).get(by.indexOf("由患者上传")));
		assertTrue(texts(list(d, R.id.list), R.id.detail_date).get(by.indexOf("由患者上传")).startsWith("2024-05-15"));
		d.findViewById(R.id.title_back).performClick(); // bound as @OnClick(2131230924)
		assertTrue(d.isFinishing());
		assertEquals(24, shadowOf(d).getResultCode());
	}

	@Test
	public void aFanIsInvitedToUpload() {
		PatientIndexActivity index = index();
		InvitationActivity inv = open(index, R.id.set_btn);
		ListView l = list(inv, R.id.list);
		// The invitation screen lists exactly these three patients in this order.
		assertEquals(List.of("赵六", "孙七", "周八"), texts(l, R.id.title));
		clickRow(l, R.id.title, "周八");
		inv.findViewById(R.id.set_btn).performClick();
		// The invitation is sent to the server first, so the screen finishes only after the reply.
		TestApp.idleUntil(inv::isFinishing);
		back(inv, index, 0x30b);
		assertEquals("邀请上传成功！", toast());
		// The invitation is looked up among the stub's notices by the chosen patient's target id
		// and message type.
		JSONObject n = Store.find("notices", "targetId", "303", "messageType", 4);
		assertEquals("200", n.getString("sourceId"));
	}

	@Test
	public void aFollowupWithAPhotoIsAddedAndShownInTheArchive() throws Exception {
		ArchivesDetailActivity d = detail("赵六");
		Activity up = open(d, R.id.up_btn);
		type(up, R.id.record_title, "换药后复查");
		type(up, R.id.record_desc, "创面缩小");
		// This visibility choice is the one checked below as followupRight.
		up.findViewById(R.id.self_layout).performClick();
		for (int i = 0; i < 2; i++) // slot 1 taken twice: the second photo replaces the first
			photo(up, R.id.v1, 40);
		// The save waits on the server, so the test idles until the screen finishes.
		up.findViewById(R.id.act_base_right_btn).performClick();
		TestApp.idleUntil(up::isFinishing);

		JSONObject f = Store.find("followups", "title", "换药后复查");
		assertEquals("创面缩小", f.getString("content"));
		assertEquals("2", f.getString("followupRight"));
		assertEquals("1", f.getString("followupType"));
		// The stub's media ids start with img; slot 2 stays empty because only v1 was used.
		assertTrue(f.getString("followupImage1").startsWith("img"));
		assertNull(f.get("followupImage2"));
		// The archive shows the success toast for this code and then reloads its followup list.
		back(up, d, 0x304);
		assertEquals(d.getString(R.string.uprecord_success), toast());
		ListView l = list(d, R.id.list);
		TestApp.idleUntil(() -> texts(l, R.id.detail_title).contains("换药后复查"));
		View row = rows(l).getView(texts(l, R.id.detail_title).indexOf("换药后复查"), null, l);
		// The new row shows its first image.
		assertEquals(View.VISIBLE, row.findViewById(R.id.detail_img1).getVisibility());
	}

	@Test
	public void theNursesOwnFollowupIsEditedWithTwoNewPhotos() throws Exception {
		ArchivesDetailActivity d = detail("赵六");
		ListView l = list(d, R.id.list);
		// The followup the nurse uploaded opens editable, which the intent's canUpdate flag tells
		// the record screen.
		clickRow(l, R.id.detail_bottom, "由王丽上传");
		Intent in = req = TestApp.nextStarted(d);
		assertTrue(in.getBooleanExtra("canUpdate", false));
		RecordDetailActivity r = start(in);
		// The followup id comes from the serialized entity in the intent and keys every stub
		// lookup below.
		long id = ((com.sydaria.nurse.android.entity.ArchivesDetailEntity) in.getSerializableExtra("entity")).getId();
		assertEquals(Store.find("followups", "id", id).getString("title"), text(r, R.id.title));
		type(r, R.id.title, "复查（已改）");
		// This choice is the one checked below as followupRight 3.
		r.findViewById(R.id.private_layout).performClick();
		// Widths 40 and 80 give different JPEG bytes, so the check below shows whether each slot
		// uploaded its own photo.
		photo(r, R.id.record_img_1, 40);
		photo(r, R.id.record_img_2, 80);
		r.findViewById(R.id.ll_right).performClick();
		TestApp.idleUntil(r::isFinishing);
		JSONObject f = Store.find("followups", "id", id);
		assertEquals("复查（已改）", f.getString("title"));
		assertEquals("3", f.getString("followupRight"));
		// each slot keeps its own photo
		assertFalse(Arrays.equals(Store.media.get(f.getString("followupImage1")), Store.media.get(f.getString("followupImage2"))));
		back(r, d, 773);
		assertEquals(d.getString(R.string.update_record_success), toast());
		// The edited title appears once the archive list has reloaded after the result.
		TestApp.idleUntil(() -> texts(l, R.id.detail_title).contains("复查（已改）"));
	}

	@Test
	public void questionnaireRecordsTakeFeedbackAndShowIt() {
		ArchivesDetailActivity d = detail("赵六");
		Activity q = open(d, R.id.img_right);
		ListView l = list(q, R.id.list);
		int i = texts(l, R.id.title).indexOf("伤口愈合满意度问卷");
		// Before any feedback, lookBtn opens the input dialog; after feedback, the same button
		// shows the saved text.
		rows(l).getView(i, null, l).findViewById(R.id.lookBtn).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).setText("按时换药");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// Keeping the adapter lets the wait tell when the list was rebuilt after the save, not
		// only when the toast appeared.
		ListAdapter before = rows(l);
		TestApp.idleUntil(() -> q.getString(R.string.upcom_success).equals(toast()) && rows(l) != before);
		assertEquals("按时换药", Store.find("qRecords", "qriId", 1).getString("feedback"));
		rows(l).getView(i, null, l).findViewById(R.id.lookBtn).performClick();
		// The dialog shows a heading, a blank line and then the stored feedback.
		assertEquals("反馈结果\n\n按时换药", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv)).getText().toString());

		// Tapping the row itself opens the questionnaire H5 page, with the record and question ids
		// in its query.
		clickRow(l, R.id.title, "伤口愈合满意度问卷");
		QuestionDetailActivity h5 = start(TestApp.nextStarted(q));
		String url = shadowOf((WebView) h5.findViewById(R.id.webview_main)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/care-nurse/h5/question/1?opFlag=0&qriId=1&questionId=1"));
	}

	@Test
	public void aQuestionnaireSentAppearsInThePatientsRecords() {
		ArchivesDetailActivity d = detail("孙七");
		Activity s = open(d, R.id.question_btn);
		ListView l = list(s, R.id.list);
		assertEquals(List.of("伤口愈合满意度问卷"), texts(l, R.id.title));
		// group_right switches to the other questionnaire group, and the test waits for that list
		// to load.
		s.findViewById(R.id.group_right).performClick();
		TestApp.idleUntil(() -> texts(l, R.id.title).equals(List.of("生活质量问卷")));
		clickRow(l, R.id.title, "生活质量问卷");
		// img_right sends the chosen questionnaire; the screen finishes after the reply.
		s.findViewById(R.id.img_right).performClick();
		TestApp.idleUntil(s::isFinishing);
		back(s, d, 771);
		assertEquals(d.getString(R.string.send_question_success), toast());
		Activity q = open(d, R.id.img_right);
		// The patient's records now list only the questionnaire just sent.
		assertEquals(List.of("生活质量问卷"), texts(list(q, R.id.list), R.id.title));
	}

	@Test
	public void aMessageIsSentToThePatient() {
		ArchivesDetailActivity d = detail("孙七");
		Activity m = open(d, R.id.send_btn);
		type(m, R.id.title, "复诊提醒");
		type(m, R.id.content, "请于周五来院换药");
		m.findViewById(R.id.submit).performClick();
		TestApp.idleUntil(m::isFinishing);
		back(m, d, 774);
		assertEquals(d.getString(R.string.sendmsg_success), toast());
		// The stub keeps the message as a notice addressed to the patient of this archive.
		JSONObject n = Store.find("notices", "messageTitle", "复诊提醒");
		assertEquals("请于周五来院换药", n.getString("messageContent"));
		assertEquals("302", n.getString("targetId"));
		assertEquals("2", n.getString("targetType"));
	}

	@Test
	public void screensRefuseMissingChoicesAndEmptyText() {
		PatientIndexActivity index = index();
		InvitationActivity inv = open(index, R.id.set_btn);
		// Waits for the list to load, so the refusal below comes from no row being chosen rather
		// than from an empty list.
		texts(list(inv, R.id.list), R.id.title);
		inv.findViewById(R.id.set_btn).performClick();
		assertEquals(inv.getString(R.string.nochoose_patient), toast());

		ArchivesDetailActivity d = detail(index, "孙七");

		// Each open overwrites req, and no child is handed back in this test.
		Activity s = open(d, R.id.question_btn);
		s.findViewById(R.id.img_right).performClick();
		assertEquals(d.getString(R.string.nochoose_question), toast());

		Activity up = open(d, R.id.up_btn);
		type(up, R.id.record_desc, "只有内容");
		up.findViewById(R.id.act_base_right_btn).performClick();
		assertEquals(d.getString(R.string.title_empty), toast());

		Activity m = open(d, R.id.send_btn);
		type(m, R.id.title, "只有标题");
		m.findViewById(R.id.submit).performClick();
		assertEquals(d.getString(R.string.title_empty), toast());
		// Every refusal left its screen open.
		assertFalse(inv.isFinishing() || s.isFinishing() || up.isFinishing() || m.isFinishing());
		// The title-only message never reached the stub.
		assertNull(Store.find("notices", "messageTitle", "只有标题"));

		// A second login opens another archive; the followup the patient uploaded opens with its
		// title field disabled.
		d = detail("赵六");
		clickRow(list(d, R.id.list), R.id.detail_bottom, "由患者上传");
		RecordDetailActivity r = start(TestApp.nextStarted(d));
		assertFalse(r.findViewById(R.id.title).isEnabled());
	}

	@Test
	public void anArchiveThatFailedToLoadOpensNothing() {
		PatientIndexActivity index = index();
		// The row is clicked while online, and the network is cut before the detail screen is
		// built, so its load fails.
		clickRow(list(index, R.id.patient_list), R.id.pati_name, "赵六");
		NetworkInfo on = network(null);
		ArchivesDetailActivity d = start(TestApp.nextStarted(index));
		shadowOf(Looper.getMainLooper()).idle();
		d.findViewById(R.id.up_btn).performClick();
		// With no archive loaded, the upload button starts nothing.
		assertNull(shadowOf(d).getNextStartedActivity());
		// Puts the saved network back for any later step.
		network(on);
	}

	@Test
	public void aFollowupSavedAgainAfterAFailedSaveUploadsItsPhotoOnce() throws Exception {
		ArchivesDetailActivity d = detail("孙七");
		Activity up = open(d, R.id.up_btn);
		type(up, R.id.record_title, "断网后重存");
		type(up, R.id.record_desc, "第一次保存时无网络");
		// The photo is taken while online; only the first save runs offline.
		photo(up, R.id.v1, 40);
		NetworkInfo on = network(null);
		up.findViewById(R.id.act_base_right_btn).performClick();
		// Lets the failed save's messages run before the network comes back.
		shadowOf(Looper.getMainLooper()).idle();
		network(on);
		// The second save, now online, must send the one photo once: slot 1 set and slot 2 empty.
		up.findViewById(R.id.act_base_right_btn).performClick();
		TestApp.idleUntil(up::isFinishing);
		JSONObject f = Store.find("followups", "title", "断网后重存");
		assertTrue(f.getString("followupImage1").startsWith("img"));
		assertNull(f.get("followupImage2"));
	}

	@Test
	public void aCancelledCameraOrAPickedImageWithoutAFilePathAddsNoPhoto() throws Exception {
		// Media are counted first, so the check at the end covers both screens in this test.
		int media = Store.media.size();
		ArchivesDetailActivity d = detail("赵六");
		clickRow(list(d, R.id.list), R.id.detail_bottom, "由王丽上传");
		RecordDetailActivity r = start(TestApp.nextStarted(d));
		// Slot 1 gets a gallery image with no file path, and slot 2 a cancelled camera shot even
		// though temp.jpg is written for it.
		pickWithoutPath(r, R.id.record_img_1);
		photo(r, R.id.record_img_2, 40, Activity.RESULT_CANCELED);
		// Saving without usable photos still finishes the screen.
		r.findViewById(R.id.ll_right).performClick();
		TestApp.idleUntil(r::isFinishing);

		Activity up = open(d, R.id.up_btn);
		type(up, R.id.record_title, "相册图片无路径");
		type(up, R.id.record_desc, "未附图片");
		pickWithoutPath(up, R.id.v1);
		up.findViewById(R.id.act_base_right_btn).performClick();
		TestApp.idleUntil(up::isFinishing);
		// The new followup saved from a pathless gallery pick has no first image.
		assertNull(Store.find("followups", "title", "相册图片无路径").get("followupImage1"));
		assertEquals(media, Store.media.size());
	}
}
