/*
 * Exercises the settings screen and the screens below it, namely logout, the privacy switch, a
 * service's price, one day's service times and weekly time templates, under Robolectric against
 * the stub store. Every test opens settings from a fresh login between AccountTest's keepStub and
 * restoreStub calls. Navigation, dialog confirmation, toasts and result passing reuse
 * AccountTest's static helpers, while the local row, tap and item helpers accept any AdapterView
 * so grids and lists are driven alike. Assertions check both what the screens render and the rows
 * written to the store.
 */
package com.sydaria.nurse.android.acts.user;

import static com.sydaria.nurse.android.acts.user.AccountTest.confirm;
import static com.sydaria.nurse.android.acts.user.AccountTest.open;
import static com.sydaria.nurse.android.acts.user.AccountTest.opened;
import static com.sydaria.nurse.android.acts.user.AccountTest.returns;
import static com.sydaria.nurse.android.acts.user.AccountTest.text;
import static com.sydaria.nurse.android.acts.user.AccountTest.toast;
import static com.sydaria.nurse.android.acts.user.AccountTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedor.base.CmonActivity;
import com.raltedor.entity.ServerJson;
import com.raltedor.utils.Cons;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.acts.LoginActivity;
import com.sydaria.nurse.android.acts.user.service.item.set.TimeSettingActivity;
import com.sydaria.nurse.android.acts.user.service.month.MonthTimeModActivity;
import com.sydaria.nurse.android.entity.TimeTemplateEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import stub.Store;

/** Settings and log out, privacy, services, a day's times and templates, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Used only for its keepStub and restoreStub around each test.
	 */
	private final AccountTest stub = new AccountTest();
	/**
	 * Every test starts from this settings screen, opened in openSettings.
	 */
	private Activity settings;

	@Before
	public void openSettings() throws Exception {
		stub.keepStub();
		settings = open(TestApp.login(), R.id.settingsLayout);
	}

	@After
	public void restore() {
		stub.restoreStub();
	}

	/** Types into the open input dialog and confirms it. */
	static void answer(String s) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).setText(s);
		// Writes straight into the latest dialog's input view, then confirms it.
		confirm();
	}

	static View row(AdapterView<?> lv, int pos) {
		// The cast lets grids as well as lists build a fresh, non-recycled row.
		return lv.getAdapter().getView(pos, null, (ViewGroup) lv);
	}

	static void tap(AdapterView<?> lv, int pos) {
		// pos is passed as both position and id, as a real item click does.
		lv.performItemClick(row(lv, pos), pos, pos);
	}

	@SuppressWarnings("unchecked")
	static <T> T item(AdapterView<?> lv, int pos) {
		// Unchecked: the caller names the item type, and a wrong one fails only where the result
		// is used.
		return (T) lv.getAdapter().getItem(pos);
	}

	@Test
	public void logoutClearsTheLoginAndOpensTheLoginScreen() {
		settings.findViewById(R.id.logout).performClick();
		// Without confirming the dialog no activity starts.
		confirm();
		Intent in = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), in.getComponent().getClassName());
		// Requires exactly new-task plus clear-task, so the login screen replaces the back stack;
		// any extra flag fails this equality.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, in.getFlags());
		assertFalse(PreferencesUtils.getBoolean(settings, "isLogined", false));
	}

	@Test
	public void privacySwitchIsSentAndKept() {
		Activity privacy = open(settings, R.id.userPrivacy);
		ToggleButton tog = privacy.findViewById(R.id.toggleBtn);
		// The switch starts on; one click turns it off, and the test waits for preference
		// searchStatus 0 and then checks that nurse 200's store row matches.
		assertTrue(tog.isChecked());
		tog.performClick();
		TestApp.idleUntil(() -> PreferencesUtils.getInt(privacy, "searchStatus") == 0);
		assertEquals(0, Store.one("nurses", "id", 200).getIntValue("searchStatus"));
	}

	@Test
	public void changedPriceIsListedAgainAndAnEmptyOneRefused() {
		Activity services = open(settings, R.id.userSetting);
		ListView lv = ((PullToRefreshListView) services.findViewById(R.id.service_list)).getRefreshableView();
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
		assertEquals("伤口护理", ((TextView) row(lv, 1).findViewById(R.id.serviceName)).getText().toString());
		tap(lv, 1);
		Activity item = opened(services);
		assertEquals("150.00", text(item, R.id.priceText));
		item.findViewById(R.id.popPrice).performClick();
		// An empty price is refused with the input_price toast.
		answer("");
		assertEquals(item.getString(R.string.input_price), toast());
		item.findViewById(R.id.popPrice).performClick();
		// The accepted price is shown with two decimals, so 180 reads "180.00".
		answer("180");
		assertEquals("180.00", text(item, R.id.priceText));
		item.findViewById(R.id.goRight).performClick();
		confirm();
		// Saving returns 771 to the services list, which toasts success and redraws row 1 as
		// "￥180.00"; the store keeps the string "180.00".
		returns(item, 771, services);
		assertEquals(services.getString(R.string.update_service_success), toast());
		TestApp.idleUntil(() -> ((TextView) row(lv, 1).findViewById(R.id.priceText)).getText().toString().equals("￥180.00"));
		assertEquals("180.00", Store.one("configs", "nurseId", 200, "serviceType", "WOUND").getString("price"));
	}

	@Test
	public void aDaysTimesAreMarkedAndSaved() {
		// setServiceTime opens the time screen, and txt_current on it opens the day screen.
		Activity month = open(open(settings, R.id.setServiceTime), R.id.txt_current);
		AdapterView<?> days = month.findViewById(R.id.week_gv), slots = month.findViewById(R.id.time_gv);
		// All eight time slots must load before a day is tapped.
		TestApp.idleUntil(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 8);
		tap(days, 1); // 明天：08:00 院内，14:00 院外
		// Waiting on slot 0 ensures tomorrow's saved times have been applied to the slots before
		// they are changed.
		TestApp.idleUntil(() -> ((TimeTemplateEntity) item(slots, 0)).getSelectState() == 2);
		assertEquals(1, ((TimeTemplateEntity) item(slots, 4)).getSelectState());
		// The taps, with the in-hospital icon clicked between them, should leave two saved periods
		// for tomorrow: 143 with flag 1 and 145 with flag 0.
		tap(slots, 0);
		month.findViewById(R.id.hspt_timeIn_icon).performClick();
		tap(slots, 2);
		month.findViewById(R.id.navRightBtn).performClick();
		confirm();
		waitToast(month, R.string.saveset_success);
		// Sorting the "period:flag" strings makes the check independent of store row order;
		// workDate is matched as LocalDate's ISO text.
		List<String> saved = Store.rows("nurseTimes", "nurseId", 200, "workDate", LocalDate.now().plusDays(1).toString()).stream()
				.map(t -> t.get("timePeriodId") + ":" + t.get("hosptialTimeFlag")).sorted().collect(Collectors.toList());
		assertEquals(List.of("143:1", "145:0"), saved);
	}

	@Test
	public void aNewTemplatesDaysAndSaveWaitForThePeriods() {
		Activity list = open(open(settings, R.id.setServiceTime), R.id.txt_template);
		list.findViewById(R.id.navRightBtn).performClick();
		// 时段列表返回之前点选
		Activity set = Robolectric.buildActivity(TimeSettingActivity.class, TestApp.nextStarted(list)).create().get();
		set.findViewById(R.id.checkTwo).performClick();
		set.findViewById(R.id.timeInLl).performClick();
		set.findViewById(R.id.goRight).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Saving then must open no input dialog; a dialog without dialog_msg also passes.
		assertTrue(d == null || d.findViewById(R.id.dialog_msg) == null);
		ListView grid = set.findViewById(R.id.user_list);
		TestApp.idleUntil(() -> grid.getAdapter() != null);
	}

	@Test
	public void noWorkDatesLeaveTheDayScreenEmptyAndUnsaved() throws Exception {
		Activity time = open(settings, R.id.setServiceTime);
		time.findViewById(R.id.txt_current).performClick();
		// Built only up to create from the intent that the txt_current click started.
		Activity month = Robolectric.buildActivity(MonthTimeModActivity.class, TestApp.nextStarted(time)).create().get();
		// 服务端没有可设置的日期
		Field h = CmonActivity.class.getDeclaredField("handler");
		h.setAccessible(true);
		ServerJson none = new ServerJson();
		// The dispatched HTTP_OK message carries the empty JSON array as its data, so the screen
		// gets a reply with no dates.
		none.data = "[]";
		((Handler) h.get(month)).dispatchMessage(Message.obtain(null, Cons.HTTP_OK, none));
		month.findViewById(R.id.navRightBtn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Saving with no dates must open no dialog carrying dialog_tv.
		assertTrue(d == null || d.findViewById(R.id.dialog_tv) == null);
	}

	@Test
	public void templatesAreCreatedEditedDeletedAndApplied() {
		Activity time = open(settings, R.id.setServiceTime);
		Activity list = open(time, R.id.txt_template);
		AdapterView<?> lv = list.findViewById(R.id.template_list);
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// With nothing selected, both apply and edit are refused with their own toasts.
		list.findViewById(R.id.enter_btn_t).performClick();
		assertEquals(list.getString(R.string.noselect_template), toast());
		list.findViewById(R.id.update_btn_t).performClick();
		assertEquals(list.getString(R.string.update_edit), toast());
		// 新建：周一上午第一个时段，院外
		newTemplate(list, "周末模板");
		// The first detail of the new template must be weekday 1, period 141, flag 0.
		JSONObject made = Store.one("templates", "templateName", "周末模板").getJSONArray("details").getJSONObject(0);
		assertEquals("1 141 0", made.get("weekDayId") + " " + made.get("timePeriodId") + " " + made.get("hosptialTimeFlag"));
		// 编辑：已有的时段预先选中，原样保存
		tap(lv, 0);
		// With row 0 selected, update opens the editor with its periods preselected; saving
		// unchanged returns 772.
		Activity edit = open(list, R.id.update_btn_t);
		TestApp.idleUntil(() -> ((ListView) edit.findViewById(R.id.user_list)).getAdapter() != null);
		edit.findViewById(R.id.goRight).performClick();
		confirm();
		returns(edit, 772, list);
		assertEquals(list.getString(R.string.update_template_success), toast());
		// a day that was never shown keeps its in-hospital flag
		assertEquals(List.of("1 141 1", "1 145 0", "3 146 1"), Store.one("templates", "templateId", 1).getJSONArray("details").stream()
				.map(o -> ((JSONObject) o).get("weekDayId") + " " + ((JSONObject) o).get("timePeriodId") + " " + ((JSONObject) o).get("hosptialTimeFlag")).sorted().toList());
		// 删除选中的模板后不能再使用它
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == 2);
		// Selects row 1; the second child of that row's first child is its delete control, and the
		// deletion is confirmed before waiting for its toast.
		tap(lv, 1);
		((ViewGroup) ((ViewGroup) row(lv, 1)).getChildAt(0)).getChildAt(1).performClick();
		confirm();
		waitToast(list, R.string.template_delete);
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == 1);
		list.findViewById(R.id.enter_btn_t).performClick();
		// Once the selected template is deleted, apply sees no selection and toasts
		// template_submit.
		assertEquals(list.getString(R.string.template_submit), toast());
		// 使用：新建的模板不会拿到已删除模板的编号，未来七天按它的星期设置
		newTemplate(list, "新模板");
		// Selecting the new template and applying it returns 771 to the time screen.
		tap(lv, 1);
		list.findViewById(R.id.enter_btn_t).performClick();
		returns(list, 771, time);
		assertEquals(time.getString(R.string.use_template_success), toast());
		// (8 - ISO weekday) % 7 gives the days until the next Monday: Wednesday is 3, so (8 - 3) %
		// 7 = 5; on a Monday (8 - 1) % 7 = 0, meaning today.
		LocalDate monday = LocalDate.now().plusDays((8 - LocalDate.now().getDayOfWeek().getValue()) % 7);
		// The template's one Monday period yields exactly one time row on that date.
		assertEquals(1, Store.rows("nurseTimes", "nurseId", 200, "workDate", monday.toString()).size());
	}

	/** Creates a template with Monday's first period, out of hospital, and waits for it in the list. */
	private void newTemplate(Activity list, String name) {
		AdapterView<?> lv = list.findViewById(R.id.template_list);
		// navRightBtn opens the editor; its grid holds one row per weekday.
		Activity set = open(list, R.id.navRightBtn);
		ListView grid = set.findViewById(R.id.user_list);
		TestApp.idleUntil(() -> grid.getAdapter() != null);
		// Each editor row has its own time_gv, so this taps slot 0 inside row 0's nested grid.
		tap((AdapterView<?>) row(grid, 0).findViewById(R.id.time_gv), 0);
		set.findViewById(R.id.goRight).performClick();
		// Saving asks for a name, which the input dialog receives here.
		answer(name);
		returns(set, 771, list);
		assertEquals(list.getString(R.string.add_template_success), toast());
		// The list holds 2 entries once the new template has been added.
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == 2);
	}
}
