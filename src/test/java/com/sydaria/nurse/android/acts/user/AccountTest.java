/*
 * Tests the account screens under Robolectric: registration on the server's web page, password
 * reset and change with their field checks, the profile with a new avatar, feedback and the app
 * update download. The tables listed in TABLES are copied from stub.Store as JSON text before each
 * test and put back after it, so a test may write to them freely. Each screen is built from the
 * intent the previous one started. A result is passed back to the parent by hand once the child
 * has finished with the expected code.
 */
package com.sydaria.nurse.android.acts.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.raltedor.utils.Cons;
import com.raltedor.utils.MD5Utils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.LoginActivity;
import com.sydaria.nurse.android.acts.version.VersionActivity;
import com.sydaria.nurse.android.service.DownloadService;
import com.sydaria.nurse.android.views.MyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stub.Store;

/** Register, reset and change the password, the profile, feedback and the app update, each from the screen it starts from. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Only these tables are restored after each test; changes to any other table stay for later
	 * tests.
	 */
	static final String[] TABLES = { "nurses", "configs", "nurseTimes", "templates", "feedback", "appVersion" };
	/**
	 * Holds each table as JSON text, so the snapshot shares no objects with rows that tests edit
	 * in place.
	 */
	private final Map<String, String> saved = new HashMap<>();

	@Before
	public void keepStub() throws Exception {
		TestApp.startStub();
		for (String t : TABLES) saved.put(t, Store.t(t).toJSONString());
		// Cleared so a message left by an earlier test is not read as this one's.
		TestApp.clearCenterToast();
	}

	@After
	public void restoreStub() {
		for (String t : TABLES) {
			JSONArray a = Store.t(t);
			// The array Store.t hands out is refilled in place rather than replaced.
			a.clear();
			a.addAll(JSON.parseArray(saved.get(t)));
		}
	}

	/** The text CustomCenterToast.show(ctx, text, duration) shows, or the plain toast's. */
	static String toast() {
		String center = TestApp.centerToast();
		// The center toast wins; the plain toast is read only when there is no center toast.
		return center != null ? center : TestApp.toast();
	}

	static void waitToast(Activity act, int res) {
		String s = act.getString(res);
		TestApp.idleUntil(() -> s.equals(toast()));
	}

	/** Clicks the view and sets up the screen it starts. */
	static <T extends Activity> T open(Activity from, int id) {
		from.findViewById(id).performClick();
		return opened(from);
	}

	/** Sets up the screen the given one starts next. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity from) {
		Intent in = TestApp.nextStarted(from);
		// Unlike the controller in PiccTest, this one is not kept, so the screens built here are
		// never paused or destroyed.
		return (T) Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup().get();
	}

	/** Waits until the screen finishes with the result, then hands it to the screen that started it. */
	static void returns(Activity child, int result, Activity parent) {
		// The wait ends only when the screen has finished with the expected code, not on a finish
		// with another code.
		TestApp.idleUntil(() -> child.isFinishing() && shadowOf(child).getResultCode() == result);
		shadowOf(parent).receiveResult(child.getIntent(), result, shadowOf(child).getResultIntent());
	}

	/** Confirms the open two-button or input dialog. */
	static void confirm() {
		MyDialog.getBtnOk().performClick();
		// Idles so the work the confirmation posts has run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity act, int id, String s) {
		((TextView) act.findViewById(id)).setText(s);
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void registerOnTheServersPageThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Activity reg = open(login, R.id.reg_text);
		String url = reg.getString(R.string.reg_h5);
		// The registration screen loads the reg_h5 page in its WebView.
		assertEquals(url, shadowOf((WebView) reg.findViewById(R.id.webview_main)).getLastLoadedUrl());
		// the page's form, posted as the WebView would
		assertTrue(TestApp.page(url, "mobileNo=13900009999&name=" + URLEncoder.encode("陈静", StandardCharsets.UTF_8) + "&password=abc123").contains("注册成功"));
		// Posting the same phone number again is refused.
		assertTrue(TestApp.page(url, "mobileNo=13900009999&name=x&password=x").contains("该手机号已注册"));
		reg.findViewById(R.id.goback).performClick();
		// Going back from the page sets result code 24.
		assertEquals(24, shadowOf(reg).getResultCode());
		MainActivity home = TestApp.login("13900009999", "abc123");
		assertEquals("陈静", PreferencesUtils.getString(home, "client_nick"));
		// The password is stored as its MD5 digest, not as typed.
		assertEquals(MD5Utils.encode("abc123"), Store.one("nurses", "mobile", "13900009999").getString("password"));
	}

	@Test
	public void resetPasswordWithTheSmsCodeThenLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Activity reset = open(login, R.id.forget_password);
		type(reset, R.id.username, TestApp.PHONE);
		reset.findViewById(R.id.sendCheck).performClick();
		// The code is sent only after the screen confirms it with a toast.
		waitToast(reset, R.string.send_code_success);
		// The code the stub recorded for the phone is typed in, as a user would copy it from the
		// SMS.
		type(reset, R.id.verifyCode, Store.codes.get(TestApp.PHONE));
		type(reset, R.id.password, "654321");
		type(reset, R.id.passwordAgain, "654321");
		reset.findViewById(R.id.submit).performClick();
		// A successful reset leads to the login screen.
		assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(reset).getComponent().getClassName());
		assertNotNull(TestApp.login(TestApp.PHONE, "654321"));
	}

	@Test
	public void resetPasswordChecksEachField() {
		Activity reset = open(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.forget_password);
		// Each case gives the phone, code, new password, confirmation and expected message, and
		// fails on the first check it breaks. The third case has a code but a three-character
		// password, so the length message shows.
		String[][] cases = { { "", "", "", "", "手机号码为空，请重新输入！" }, { TestApp.PHONE, "", "654321", "654321", "验证码为空，请重新输入！" },
				{ TestApp.PHONE, "1234", "654", "654", "新密码长度为6~16位！" }, { TestApp.PHONE, "1234", "654321", "654322", "两次密码输入不一致！" } };
		for (String[] c : cases) {
			type(reset, R.id.username, c[0]);
			type(reset, R.id.verifyCode, c[1]);
			type(reset, R.id.password, c[2]);
			type(reset, R.id.passwordAgain, c[3]);
			reset.findViewById(R.id.submit).performClick();
			assertEquals(c[4], toast());
		}
		// No case opened another screen.
		assertNull(shadowOf(reset).getNextStartedActivity());
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() {
		MainActivity home = TestApp.login();
		Activity upd = open(home, R.id.updatePWDLayout);
		type(upd, R.id.username, TestApp.PHONE);
		type(upd, R.id.oldPassword, TestApp.PASSWORD);
		type(upd, R.id.password, "654321");
		type(upd, R.id.passwordAgain, "654321");
		upd.findViewById(R.id.submit).performClick();
		waitToast(upd, R.string.update_pwd_success);
		// The successful change clears the logged-in flag.
		assertFalse(PreferencesUtils.getBoolean(upd, "isLogined", false));
		// Lets two seconds of delayed work run before the result is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		returns(upd, 782, home);
		// On result 782, home starts the login screen.
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(MD5Utils.encode("654321"), Store.one("nurses", "mobile", TestApp.PHONE).getString("password"));
		assertNotNull(TestApp.login(TestApp.PHONE, "654321"));
		LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(old, R.id.username, TestApp.PHONE);
		type(old, R.id.password, TestApp.PASSWORD);
		old.findViewById(R.id.submit).performClick();
		// The old password is refused.
		TestApp.idleUntil(() -> "手机号或密码错误".equals(TestApp.toast()));
	}

	@Test
	public void changePasswordChecksEachField() {
		Activity upd = open(TestApp.login(), R.id.updatePWDLayout);
		// The first case has an empty old password and the others a filled one, each breaking a
		// different later check.
		Object[][] cases = { { TestApp.PHONE, "", "654321", "654321", R.string.old_pwd_empty }, { TestApp.PHONE, "123456", "654", "654", R.string.pwd_short },
				{ TestApp.PHONE, "123456", "654321", "", R.string.confirm_pwd_empty }, { TestApp.PHONE, "123456", "654321", "654322", R.string.twice_pwd_differ } };
		for (Object[] c : cases) {
			type(upd, R.id.username, (String) c[0]);
			type(upd, R.id.oldPassword, (String) c[1]);
			type(upd, R.id.password, (String) c[2]);
			type(upd, R.id.passwordAgain, (String) c[3]);
			upd.findViewById(R.id.submit).performClick();
			assertEquals(upd.getString((Integer) c[4]), toast());
		}
		// None of the refused changes altered the stored password.
		assertEquals(MD5Utils.encode(TestApp.PASSWORD), Store.one("nurses", "mobile", TestApp.PHONE).getString("password"));
	}

	@Test
	public void profileShowsTheNurseTakesANewAvatarAndSaves() {
		MainActivity home = TestApp.login();
		Activity info = open(home, R.id.userImgLayout);
		TestApp.idleUntil(() -> "王丽".equals(text(info, R.id.nameText)));
		assertEquals("女", text(info, R.id.genderText));
		assertEquals("市第一人民医院", text(info, R.id.hsptText));
		assertEquals("外科一病区", text(info, R.id.areaText));
		// 拍照 → 裁剪 → 上传
		info.findViewById(R.id.imageBtn).performClick();
		// The takepic item in the popup starts the camera.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takepic).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		// The camera returns OK with no data.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop returns a 200 by 200 bitmap in the data extra.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// Waits until the upload has replaced the seeded file id av200.
		TestApp.idleUntil(() -> !Store.one("nurses", "id", 200).getString("avatarFileId").equals("av200"));
		String avatar = Store.one("nurses", "id", 200).getString("avatarFileId");
		// The new file id also reaches the client_header preference.
		TestApp.idleUntil(() -> avatar.equals(PreferencesUtils.getString(info, "client_header")));
		type(info, R.id.mailText, "wl@example.com");
		info.findViewById(R.id.confirmBtn).performClick();
		confirm();
		// After the save is confirmed, the profile screen returns result code 774 to home.
		returns(info, 774, home);
		assertEquals("wl@example.com", Store.one("nurses", "id", 200).getString("mail"));
		// Saving the mail keeps the avatar uploaded before.
		assertEquals(avatar, Store.one("nurses", "id", 200).getString("avatarFileId"));
	}

	/** A gallery whose images have no file path in the media store. */
	public static class NoPathGallery extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] proj, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(proj);
			c.addRow(new Object[] { null });
			return c;
		}
		@Override public String getType(Uri u) { return "image/jpeg"; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aGalleryImageWithNoFilePathIsCroppedFromItsUri() {
		// Registered under the authority gallery, which matches the Uri picked below.
		Robolectric.setupContentProvider(NoPathGallery.class, "gallery");
		Activity info = open(TestApp.login(), R.id.userImgLayout);
		info.findViewById(R.id.imageBtn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.frompic).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		Uri image = Uri.parse("content://gallery/images/1");
		// The pick returns a content Uri that points at the provider.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// With no file path, the crop is asked for the picked content Uri itself.
		assertEquals(image, crop.getData());
	}

	@Test
	public void profileShowsAnIntroWithAPlusAsStored() {
		// A '+' that URL form decoding would turn into a space must come through unchanged.
		Store.one("nurses", "id", 200).put("intro", "伤口+造口专科护士");
		MainActivity home = TestApp.login();
		Activity info = open(home, R.id.userImgLayout);
		TestApp.idleUntil(() -> "王丽".equals(text(info, R.id.nameText)));
		assertEquals("伤口+造口专科护士", text(info, R.id.introText));
	}

	@Test
	public void feedbackIsStoredAndAnEmptyOneIsRefused() {
		MainActivity home = TestApp.login();
		Activity fb = open(home, R.id.feedbackLayout);
		fb.findViewById(R.id.myInfoRightBtn).performClick();
		// An empty feedback is refused before any dialog opens.
		assertEquals(fb.getString(R.string.noinput_message), toast());
		type(fb, R.id.feedbackContent, "希望增加夜间模式");
		fb.findViewById(R.id.myInfoRightBtn).performClick();
		confirm();
		// After the confirmation, the feedback screen returns result code 773 to home.
		returns(fb, 773, home);
		// The feedback is stored under nurse 200.
		assertEquals("希望增加夜间模式", Store.rows("feedback", "userId", 200).get(0).getString("content"));
	}

	@Test
	public void newerServerVersionOpensTheUpdateAndDownloadsIt() throws Exception {
		// With the server version set to 2, logging in starts the version screen first.
		Store.t("appVersion").getJSONObject(0).put("version", "2");
		MainActivity home = TestApp.login();
		Intent in = TestApp.nextStarted(home);
		VersionActivity ver = Robolectric.buildActivity(VersionActivity.class, in).setup().get();
		assertEquals("2", text(ver, R.id.version));
		// 系统绑定服务时交给界面的 binder
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// Binding DownloadService from the version screen now yields this service's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(ver, DownloadService.class), service.onBind(new Intent()));
		ver.findViewById(R.id.update).performClick();
		// The update button starts the download service.
		assertEquals(DownloadService.class.getName(), shadowOf(ver).getNextStartedService().getComponent().getClassName());
		Intent[] install = new Intent[1];
		// Polls the application's queue, where the install intent lands; the one-element array
		// lets the lambda hand the intent out.
		TestApp.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file's content is checked along with the install intent's package type.
		assertEquals("nurse apk 2", new String(Files.readAllBytes(new java.io.File(Environment.getExternalStorageDirectory(), Cons.SAVE_APK_NAME).toPath()), StandardCharsets.UTF_8));
	}
}
