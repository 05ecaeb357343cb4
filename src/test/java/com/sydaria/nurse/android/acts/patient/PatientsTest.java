/*
 * Robolectric tests for the patient screens: the current and past patient lists, adding and
 * editing a patient, picking a co-nurse through hospital and nurse pickers, form validation, and
 * the pickers' search and save. Each test starts the stub backend and logs in. It then moves from
 * screen to screen by taking the intent the previous activity started and building the activity
 * that intent names. List rows are compared as strings made of each TextView's text followed by
 * "|", in view-tree order, so assertions depend on layout order. Results between screens are
 * delivered by hand with receiveResult, and assertions read the Store tables as well as the UI.
 */
package com.sydaria.nurse.android.acts.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.order.add.AddOrderActivity;
import com.sydaria.nurse.android.acts.order.add.select.SelectDocActivity;
import com.sydaria.nurse.android.acts.order.add.select.SelectHsptActivity;
import com.sydaria.nurse.android.acts.patient.hspt.WoundRecordActivity;
import com.sydaria.nurse.android.biz.AddPatientBiz;
import com.sydaria.nurse.android.entity.DocListEntity;
import com.sydaria.nurse.android.views.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.Store;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

	/**
	 * The logged-in home screen; its entries open the patient lists.
	 */
	private MainActivity home;

	@Before
	public void setUp() {
		TestApp.startStub();
		home = TestApp.login();
	}

	/** Starts the activity the given one opened, with that intent. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from) {
		Intent in = TestApp.nextStarted(from);
		// The class is taken from the intent's component, and asSubclass checks that it is an
		// Activity. The unchecked cast means a caller asking for the wrong type fails with
		// ClassCastException at its own assignment.
		return (T) Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup().get();
	}

	private static <T extends Activity> T openFromHome(MainActivity home, int entry) {
		home.findViewById(entry).performClick();
		return open(home);
	}

	/** The texts of every list row, one string per row. */
	private static List<String> rows(Activity act, int listId) {
		ListView lv = ((PullToRefreshListView) act.findViewById(listId)).getRefreshableView();
		List<String> l = new ArrayList<>();
		// The loop runs from the header count to the count minus footers, so only data rows are
		// collected.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
			l.add(texts(lv.getAdapter().getView(i, null, lv)));
		return l;
	}

	private static String texts(View v) {
		// A TextView yields its text and a pipe. A ViewGroup concatenates its children depth
		// first. Any other view yields nothing. TextViews showing 8, 二级 and an empty text give
		// "8|二级||", which explains the double pipe in the expected rows below.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	private static List<String> waitRows(Activity act, int listId) {
		TestApp.idleUntil(() -> {
			ListView lv = ((PullToRefreshListView) act.findViewById(listId)).getRefreshableView();
			// Ready once the adapter holds more entries than its header and footer views, meaning
			// at least one data row.
			return lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount();
		});
		return rows(act, listId);
	}

	/** Taps the item of the sheet (or list dialog) on screen that shows the text, waiting for it. */
	private static void pick(String text) {
		// Waits for a showing dialog that already contains the text, since its items may arrive
		// after loading.
		TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		// When several views match, the first one in depth-first order is tapped.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		TestApp.idleUntil(() -> true);
	}

	private static View find(View v, String text) {
		// Matches on the whole text only, not on a part of it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** The toast a tap shows: a plain one or CustomCenterToast's own view. */
	private static String toastOf(Runnable tap) {
		// Clears Robolectric's record of shown toasts, so an earlier toast is not mistaken for
		// this tap's. A plain toast is preferred, and the center toast is the fallback.
		ShadowToast.reset();
		tap.run();
		TestApp.idleUntil(() -> true);
		return TestApp.toast() != null ? TestApp.toast() : TestApp.centerToast();
	}

	private static void ok() {
		// Confirms the dialog through MyDialog's static OK button.
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(() -> true);
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps save and confirms: the screen closes with 774. */
	private static void save(AddOrderActivity add) {
		// Tapping save opens a confirmation dialog. Only after OK does the screen finish with 774.
		add.findViewById(R.id.right).performClick();
		ok();
		TestApp.idleUntil(add::isFinishing);
		assertEquals(774, shadowOf(add).getResultCode());
	}

	private static boolean hasRow(List<String> rows, String start, String end) {
		// Only the start and end are checked, so the middle columns may hold anything.
		return rows.stream().anyMatch(r -> r.startsWith(start) && r.endsWith(end));
	}

	@Test
	public void currentPatientsAreGroupedByWardWithFamilyBedsLast() {
		HospitalPatientActivity act = openFromHome(home, R.id.home_wound);
		List<String> rows = waitRows(act, R.id.temp_list);
		// Group headers are rows holding one text. The family-bed header must come after the ward
		// header, and the ward header must exist.
		int family = rows.indexOf("家庭病床|");
		assertTrue(rows.toString(), family > rows.indexOf("住院-外科一病区|") && rows.indexOf("住院-外科一病区|") >= 0);
		assertTrue(rows.toString(), hasRow(rows, "12|一级|张三|", "|护理中|"));
		// The row after the family-bed header shows an address where a ward patient shows a bed
		// number.
		assertTrue(rows.toString(), rows.get(family + 1).startsWith("李四|二级|幸福小区3栋201|") && rows.get(family + 1).endsWith("|监测中|"));
		assertFalse(rows.toString(), rows.toString().contains("钱九"));// 尚未接受的协作护理
	}

	@Test
	public void historyListShowsNameAndLevelInTheirOwnViews() {
		OverPatientActivity act = openFromHome(home, R.id.home_timed);
		waitRows(act, R.id.old_list);
		ListView lv = ((PullToRefreshListView) act.findViewById(R.id.old_list)).getRefreshableView();
		// The first data row sits at the header count.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("王五", ((TextView) row.findViewById(R.id.patientName)).getText().toString());
		assertEquals("三级", ((TextView) row.findViewById(R.id.levelText)).getText().toString());
		lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
		Intent in = TestApp.nextStarted(act);
		assertEquals(WoundRecordActivity.class.getName(), in.getComponent().getClassName());
		// Tapping a past patient opens the wound record with isOverJump set.
		assertTrue(in.getBooleanExtra("isOverJump", false));
	}

	@Test
	public void addedPatientIsListedWithItsCoNurseAndAnEditIsShownAgain() {
		HospitalPatientActivity list = openFromHome(home, R.id.home_wound);
		waitRows(list, R.id.temp_list);
		list.findViewById(R.id.addPatientLayout).performClick();
		AddOrderActivity add = open(list);
		type(add, R.id.nameText, "赵六");
		// One tap on the gender image selects female, stored later as FEMALE.
		add.findViewById(R.id.gender_img).performClick();
		add.findViewById(R.id.sel_age).performClick();
		pick("66");
		add.findViewById(R.id.sel_type).performClick();
		pick("住院病人");
		type(add, R.id.update_no, "Z2001");
		add.findViewById(R.id.sel_area).performClick();
		pick("肿瘤科病区");
		type(add, R.id.update_bed_et, "8");
		add.findViewById(R.id.careLevelLL).performClick();
		pick("二级");
		// Tapping this tag leads to the NURSING status asserted below.
		find(add.findViewById(R.id.tagLayout), "护理").performClick();

		// 协作护士：医院 → 护士
		add.findViewById(R.id.changeNurseLL).performClick();
		SelectHsptActivity hspt = open(add);
		assertEquals("市第一人民医院|人民路1号|", waitRows(hspt, R.id.hspt_list).get(0));
		ListView hl = ((PullToRefreshListView) hspt.findViewById(R.id.hspt_list)).getRefreshableView();
		// Position 1 is the first hospital, after the pull-to-refresh header.
		hl.performItemClick(null, 1, 0);
		SelectDocActivity doc = open(hspt);
		List<String> nurses = waitRows(doc, R.id.hspt_list);
		assertEquals(nurses.toString(), 1, nurses.size());// 责任护士不在列表中
		assertTrue(nurses.get(0), nurses.get(0).startsWith("张敏|护师|6年|市第一人民医院|擅长：糖尿病足护理|"));
		((PullToRefreshListView) doc.findViewById(R.id.hspt_list)).getRefreshableView().performItemClick(null, 1, 0);
		doc.findViewById(R.id.save_btn).performClick();
		ok();
		// The nurse picker finishes with 772. Its result intent goes to the hospital picker, which
		// then finishes with 772 as well.
		assertEquals(772, shadowOf(doc).getResultCode());
		shadowOf(hspt).receiveResult(new Intent(hspt, SelectDocActivity.class), 772, shadowOf(doc).getResultIntent());
		assertEquals(772, shadowOf(hspt).getResultCode());
		// The add screen receives 772 with no data, yet it shows the chosen nurse, so the choice
		// reaches it without the result intent.
		shadowOf(add).receiveResult(new Intent(add, SelectHsptActivity.class), 772, null);
		assertEquals("张敏|", texts(add.findViewById(R.id.id_gallery)));

		save(add);
		ShadowToast.reset();
		shadowOf(list).receiveResult(new Intent(list, AddOrderActivity.class), 774, null);
		assertEquals(list.getString(R.string.patient_add_msg), TestApp.centerToast());
		JSONObject p = Store.one("records", "name", "赵六");
		assertEquals("FEMALE", p.getString("sex"));
		assertEquals("NURSING", p.getString("nursingStatus"));
		// The ward is stored as id 13. A membership row for nurse 201 is created with
		// requestStatus 0.
		assertEquals("13", p.getString("hosWardId"));
		assertEquals(0, Store.one("members", "recordId", p.get("id"), "nurseId", 201).getIntValue("requestStatus"));
		// The empty TextView in the new row produces the double pipe.
		TestApp.idleUntil(() -> rows(list, R.id.temp_list).contains("8|二级|赵六||护理中|"));
		assertTrue(rows(list, R.id.temp_list).contains("住院-肿瘤科病区|"));

		// 修改：列表 → 伤口记录 → 修改患者；再次打开时显示修改的值
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.temp_list)).getRefreshableView();
		// The row's index in rows() plus the header count gives the adapter position to click.
		lv.performItemClick(null, rows(list, R.id.temp_list).indexOf("8|二级|赵六||护理中|") + lv.getHeaderViewsCount(), 0);
		WoundRecordActivity wounds = open(list);
		wounds.findViewById(R.id.updatePatient).performClick();
		AddOrderActivity edit = open(wounds);
		TestApp.idleUntil(() -> "赵六".equals(text(edit, R.id.nameText)));
		// On edit, the co-nurse appears in waitSure.
		assertEquals("张敏|", texts(edit.findViewById(R.id.waitSure)));
		edit.findViewById(R.id.careLevelLL).performClick();
		pick("特级");
		type(edit, R.id.update_bed_et, "9");
		save(edit);
		wounds.findViewById(R.id.updatePatient).performClick();
		AddOrderActivity again = open(wounds);
		TestApp.idleUntil(() -> "9".equals(text(again, R.id.update_bed_et)));
		// Reopening shows the edited care level and bed, and the ward and gender stay unchanged.
		assertEquals("特级", text(again, R.id.careLevelText));
		assertEquals("肿瘤科病区", text(again, R.id.update_area));
		assertEquals("女", text(again, R.id.genderText));
	}

	@Test
	public void checkPostRefusesIncompleteHospitalAndFamilyPatients() {
		// Built without an intent, so the form starts empty, as for a new patient.
		AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class).setup().get();
		int before = Store.t("records").size();
		// Each step makes one change and expects the next refusal, which fixes the check order:
		// name (nine characters are refused), gender, type, number, ward, bed, care level. After
		// switching to a family patient the address is reported missing, even though Z3 was typed
		// earlier, and the address is then typed into the same update_no field.
		String[][] steps = {
				{ "", "姓名不能为空且最多为8个字" }, { "name:一二三四五六七八九", "姓名不能为空且最多为8个字" },
				{ "name:孙七", "性别不能为空" }, { "gender", "类型不能为空" }, { "type:住院病人", "住院号不能为空" },
				{ "no:Z3", "病区不能为空" }, { "area", "病床不能为空" }, { "bed:3", "护理级别不能为空" },
				{ "type:家庭病人", "家庭地址不能为空" }, { "no:长江路2号", "护理级别不能为空" } };
		for (String[] s : steps) {
			if (s[0].startsWith("name:")) type(add, R.id.nameText, s[0].substring(5));
			else if (s[0].equals("gender")) add.findViewById(R.id.gender_img).performClick();
			else if (s[0].startsWith("type:")) {
				add.findViewById(R.id.sel_type).performClick();
				pick(s[0].substring(5));
			} else if (s[0].startsWith("no:")) type(add, R.id.update_no, s[0].substring(3));
			else if (s[0].equals("area")) {
				add.findViewById(R.id.sel_area).performClick();
				pick("外科一病区");
			} else if (s[0].startsWith("bed:")) type(add, R.id.update_bed_et, s[0].substring(4));
			int shown = ShadowDialog.getShownDialogs().size();
			assertEquals(s[0], s[1], toastOf(add.findViewById(R.id.right)::performClick));
			// The dialog count does not change, so an incomplete form never reaches the
			// confirmation dialog.
			assertEquals(s[0], shown, ShadowDialog.getShownDialogs().size());
		}
		// For a family patient the ward label reads 联系人.
		assertEquals("联系人", text(add, R.id.update_areatv));
		// No refused step adds a record.
		assertEquals(before, Store.t("records").size());
	}

	@Test
	public void emptySearchInTheNursePickerIsRefused() {
		SelectHsptActivity hspt = Robolectric.buildActivity(SelectHsptActivity.class).setup().get();
		EditText search = hspt.findViewById(R.id.searchCode);
		// An empty search shows search_empty and starts no screen.
		assertEquals(hspt.getString(R.string.search_empty), toastOf(() -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)));
		assertNull(shadowOf(hspt).getNextStartedActivity());
		search.setText("刘芳");
		// A non-empty search opens the nurse picker filtered to matching nurses.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SelectDocActivity doc = open(hspt);
		List<String> nurses = waitRows(doc, R.id.hspt_list);
		assertEquals(1, nurses.size());
		assertTrue(nurses.get(0), nurses.get(0).startsWith("刘芳|"));
		EditText docSearch = doc.findViewById(R.id.searchCode);
		assertEquals(doc.getString(R.string.search_empty), toastOf(() -> docSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)));
	}

	@Test
	public void familyContactPersonAndPhoneKeepTheirFields() {
		// p is the stored record and the save writes into it, so a shallow clone is kept to put it
		// back.
		JSONObject p = Store.one("records", "id", 2), before = (JSONObject) p.clone();
		Intent in = new Intent(home, AddOrderActivity.class).putExtra("id", "2").putExtra("isUpdate", true);
		AddOrderActivity edit = Robolectric.buildActivity(AddOrderActivity.class, in).setup().get();
		TestApp.idleUntil(() -> "李四".equals(text(edit, R.id.nameText)));
		// For a family patient, update_area holds the contact type and update_bed_et holds the
		// contact phone.
		assertEquals("女儿", text(edit, R.id.update_area));
		assertEquals("13900002222", text(edit, R.id.update_bed_et));
		try {
			edit.findViewById(R.id.sel_area).performClick();
			pick("儿子");
			type(edit, R.id.update_bed_et, "13900006666");
			save(edit);
			assertEquals("儿子", p.getString("contactType"));
			assertEquals("13900006666", p.getString("contactPhone"));
		} finally {
			// Restores the same object in place, so the table keeps its reference to it.
			p.clear();
			p.putAll(before);
		}
	}

	@Test
	public void nursePickerSavesWhenNoNurseIsListed() {
		// 责任护士：搜索没有结果
		AddPatientBiz.isPrimary = true;
		// Sets the static primary-nurse state, with id 200, before the picker opens.
		DocListEntity.setPrimaryObj(new DocListEntity("av200", "王丽", 200));
		// The "content" extra is the search term; here it matches no nurse.
		Intent in = new Intent(home, SelectDocActivity.class).putExtra("content", "查无此人");
		SelectDocActivity doc = Robolectric.buildActivity(SelectDocActivity.class, in).setup().get();
		TestApp.idleUntil(() -> ((PullToRefreshListView) doc.findViewById(R.id.hspt_list)).getRefreshableView().getAdapter() != null);
		doc.findViewById(R.id.save_btn).performClick();
		ok();
		// In primary mode, saving an empty list finishes with 771 and leaves the primary nurse as
		// id 200.
		assertEquals(771, shadowOf(doc).getResultCode());
		assertEquals(200, DocListEntity.getPrimaryObj().getId());

		// 普通护士：没有网络，列表没有加载
		AddPatientBiz.isPrimary = false;
		// Without an active network the list is never loaded.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SelectDocActivity unloaded = Robolectric.buildActivity(SelectDocActivity.class, in).setup().get();
		unloaded.findViewById(R.id.save_btn).performClick();
		ok();
		// In normal mode, saving before any load finishes with 772.
		assertEquals(772, shadowOf(unloaded).getResultCode());
		// Clears the static primary nurse set earlier in this test.
		DocListEntity.setPrimaryObj(null);
	}
}
