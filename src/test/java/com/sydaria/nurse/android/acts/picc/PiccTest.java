/*
 * Drives the PICC patient screens under Robolectric against stub.Store. Each test logs in and
 * walks from the home screen to the patient list or to a patient's detail. It fills forms by view
 * id and picks items in the shown dialogs by their visible text. It then checks both the rows the
 * list renders and the rows the store holds. A child screen is built from the intent its parent
 * started and kept in the open map until back hands its result to the parent, so every child
 * created by next needs a matching back. Tests that add rows to the store remove them again,
 * because the tests share its rows.
 */
package com.sydaria.nurse.android.acts.picc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.acts.picc.add.AddPipeRecordActivity;
import com.sydaria.nurse.android.acts.picc.add.AddProtectRecordActivity;
import com.sydaria.nurse.android.views.CustomCenterToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PiccTest {
	/**
	 * Controllers of screens created by next, keyed by the screen itself. Only back removes an
	 * entry, and it then runs pause, stop and destroy on that same controller.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> open = new HashMap<>();

	@Before
	public void setUp() {
		TestApp.startStub();
	}

	/** The screen the given one starts next, created. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) {
		// The started intent must name its activity class, because that class is what gets built
		// below.
		Intent in = TestApp.nextStarted(from);
		// setup() runs create, start, resume and makes the screen visible, so its views exist
		// before the test touches them.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup();
		open.put(c.get(), c);
		// Unchecked: the caller's target type must match the started class, or the assignment at
		// the call site throws ClassCastException.
		return (T) c.get();
	}

	/** Waits for the child to close and hands its result to the screen that started it. */
	private static void back(Activity child, Activity parent) {
		// Reading the result code before the child finishes would see only its default result.
		TestApp.idleUntil(child::isFinishing);
		// The child's own start intent is passed so the shadow can match it to the request the
		// parent made and deliver the parent's onActivityResult.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// The child must have come from next, since only those screens are in open.
		open.remove(child).pause().stop().destroy();
	}

	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		// Runs the tasks the click posted to the main looper, so their effects are visible to the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps the item with this text in the topmost dialog that shows it (sheet, wheel or confirmation). */
	private static void tap(String text) {
		// Dismissed dialogs also stay in this list, which is why isShowing is checked below.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the most recently shown dialog backwards, so the topmost dialog holding the
		// text wins when several do.
		for (int i = shown.size() - 1; i >= 0; i--) {
			View v = find(shown.get(i).getWindow().getDecorView(), text);
			if (shown.get(i).isShowing() && v != null) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no dialog shows " + text);
	}

	private static View find(View v, String text) {
		// Depth-first search that returns the first TextView whose whole text equals the given
		// one; buttons count because they extend TextView, and a partial match does not.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** The texts each row of the list shows. */
	private static List<String> rows(Activity act, int listId) {
		// The pull-to-refresh widget wraps a ListView, and that ListView's adapter also counts
		// header and footer views.
		ListView lv = ((PullToRefreshListView) act.findViewById(listId)).getRefreshableView();
		ListAdapter a = lv.getAdapter();
		List<String> l = new ArrayList<>();
		// Only data positions are read, so index 0 is the first data row. Each row is inflated
		// fresh with no convertView and its texts are joined, so a row with the TextViews M3001,
		// 周八 and 0 yields "M3001 周八 0".
		for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) l.add(texts(a.getView(i, null, lv)).trim());
		return l;
	}

	private static String texts(View v) {
		// Every TextView adds its text plus one space, so a row's fields become space-separated
		// words that a contains check can match across; views that are not text add nothing.
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		String s = "";
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	private static int row(Activity act, int listId, String part) {
		List<String> l = rows(act, listId);
		// Returns the first row containing part, or -1. Callers wait for >= 0 when a row should
		// appear and for < 0 when it should vanish.
		for (int i = 0; i < l.size(); i++) if (l.get(i).contains(part)) return i;
		return -1;
	}

	private static void clickRow(Activity act, int listId, String part) {
		int i = row(act, listId, part);
		ListView lv = ((PullToRefreshListView) act.findViewById(listId)).getRefreshableView();
		// The header count is added back because performItemClick takes a list position, while row
		// counts data rows only.
		lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PiccIndexActivity openList() {
		MainActivity home = TestApp.login();
		click(home, R.id.home_picc);
		PiccIndexActivity index = next(home);
		// Waiting for 孙七 from the stub data means the first page has been loaded and shown.
		TestApp.idleUntil(() -> row(index, R.id.temp_list, "孙七") >= 0);
		return index;
	}

	private static PiccPatientDetailActivity openPatient() {
		PiccIndexActivity index = openList();
		clickRow(index, R.id.temp_list, "孙七");
		// Clicking the row starts the detail screen, whose title is the patient's name.
		PiccPatientDetailActivity detail = next(index);
		assertEquals("孙七", text(detail, R.id.titleText));
		return detail;
	}

	private static void popup(int id) {
		// The add menu is a PopupWindow, not a dialog, so tap cannot reach it; the item is found
		// by id in the latest popup's content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	@Test
	public void patientAddedIsListedUnderItsGroup() {
		PiccIndexActivity index = openList();
		// The seeded patient sits in the row directly after the 住院患者 group header.
		assertEquals(row(index, R.id.temp_list, "住院患者") + 1, row(index, R.id.temp_list, "Z2001 孙七"));
		click(index, R.id.lAdd);
		PiccPatientActivity add = next(index);
		type(add, R.id.nameEdit, "周八");
		click(add, R.id.gender_img);
		// The age field opens a dialog that is confirmed with 保存.
		click(add, R.id.ageText);
		tap("保存");
		type(add, R.id.puncture_noEdit, "M3001");
		type(add, R.id.introText, "乳腺癌化疗");
		click(add, R.id.hiddenText);
		click(add, R.id.puncture_typeText);
		tap("超声引导");
		click(add, R.id.normal_button);
		back(add, index);
		TestApp.idleUntil(() -> row(index, R.id.temp_list, "周八") >= 0);
		assertEquals("新增PICC患者成功", TestApp.toast());
		// The whole row text is compared, so both the fields and their order are checked, and the
		// row must sit directly under the 门诊患者 header.
		assertEquals(row(index, R.id.temp_list, "门诊患者") + 1, row(index, R.id.temp_list, "M3001 周八 0 女 乳腺癌化疗"));
		JSONObject p = stub.Store.find("piccs", "name", "周八");
		assertEquals("超声引导", p.getString("punctureType"));
		assertEquals(2, p.getIntValue("patientType"));
		// Besides the patient row, the save creates a primary membership for nurse 200.
		assertNotNull(stub.Store.find("members", "piccId", p.get("id"), "nurseId", 200, "isPrimary", "YES"));
	}

	@Test
	public void patientEditKeepsItsOneCoNurse() {
		// A second, non-primary member of patient 1, nurse 201, is seeded before the screens load
		// it, so the edit form has a co-nurse to keep.
		JSONObject m = new JSONObject();
		m.put("id", 90);
		m.put("piccId", 1);
		m.put("nurseId", 201);
		m.put("isPrimary", "NO");
		m.put("requestStatus", 1);
		stub.Store.t("members").add(m);
		PiccPatientDetailActivity detail = openPatient();
		click(detail, R.id.head_title);
		PiccPatientActivity edit = next(detail);
		// The edit form is filled after the screen is set up, so the test waits for the name
		// before reading the other fields.
		TestApp.idleUntil(() -> "孙七".equals(text(edit, R.id.nameEdit)));
		assertEquals("Z2001", text(edit, R.id.hsptEdit));
		assertEquals("瓣膜式", text(edit, R.id.catheter_type));
		// The co-nurse appears by name in the gallery strip.
		assertEquals("张敏", ((TextView) edit.findViewById(R.id.id_gallery).findViewById(R.id.userName)).getText().toString());
		type(edit, R.id.introText, "肺癌术后");
		click(edit, R.id.normal_button);
		back(edit, detail);
		TestApp.idleUntil(() -> "修改PICC患者成功".equals(TestApp.toast()));
		assertEquals("肺癌术后", stub.Store.find("piccs", "id", 1).getString("clinicalDiagnosis"));
		assertEquals("瓣膜式", stub.Store.find("piccs", "id", 1).getString("catheterType"));
		// Saving the edit must keep nurse 201's membership that existed before.
		assertNotNull(stub.Store.find("members", "piccId", 1, "nurseId", 201));
	}

	@Test
	public void extubationRecordAddedThenEdited() {
		PiccPatientDetailActivity detail = openPatient();
		click(detail, R.id.head_rightImageButton);
		// The title bar's right button opens the popup, and this item starts the extubation form.
		popup(R.id.addWoundCareItemLayout);
		AddPipeRecordActivity add = next(detail);
		click(add, R.id.chooseDate);
		tap("保存");
		click(add, R.id.pro_bec);
		tap("并发症");
		// Choosing 并发症 as the reason reveals the section that holds the complication detail.
		assertEquals(View.VISIBLE, add.findViewById(R.id.hiddenLL).getVisibility());
		click(add, R.id.pro_detail);
		tap("感染");
		type(add, R.id.pro_hspt, "市第一人民医院");
		type(add, R.id.pro_person, "王丽");
		click(add, R.id.rightText);
		back(add, detail);
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "并发症 王丽") >= 0);
		assertEquals("新增PICC患者拔管记录成功", TestApp.toast());
		assertEquals("感染", stub.Store.find("extubations", "piccId", 1).getString("complicationReason"));

		clickRow(detail, R.id.recent_list, "并发症 王丽");
		// Clicking a record row opens a dialog of actions; 修改 opens the same form in edit mode.
		tap("修改");
		AddPipeRecordActivity edit = next(detail);
		// The edit form loads its values after setup, so the test waits for the hospital field
		// first.
		TestApp.idleUntil(() -> "市第一人民医院".equals(text(edit, R.id.pro_hspt)));
		assertEquals("感染", text(edit, R.id.pro_detail));
		type(edit, R.id.pro_person, "张敏");
		click(edit, R.id.rightText);
		back(edit, detail);
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "并发症 张敏") >= 0);
		assertEquals("修改PICC患者拔管记录成功", TestApp.toast());
	}

	@Test
	public void maintenanceRecordAddedAndShownInDetail() {
		PiccPatientDetailActivity detail = openPatient();
		click(detail, R.id.head_rightImageButton);
		popup(R.id.addWoundPartItemLayout);
		AddProtectRecordActivity add = next(detail);
		click(add, R.id.maintainDate);
		tap("保存");
		click(add, R.id.replacementFilm);
		tap("否");
		click(add, R.id.flushPipe);
		tap("是");
		click(add, R.id.wet);
		tap("肝素稀释液");
		click(add, R.id.replacementJoint);
		tap("非正压接头");
		click(add, R.id.unJoint);
		tap("无针接头");
		click(add, R.id.localCondition);
		tap("异常");
		click(add, R.id.puncturePoint);
		tap("渗液");
		// 37.55 is typed and 37.6 is read back later, so the value is rounded to one decimal
		// between saving and showing.
		type(add, R.id.feverTemperatue, "37.55");
		click(add, R.id.rightText);
		back(add, detail);
		// The row shows the local condition, flush, joint and film values in that order: 异常, 是,
		// 非正压接头 and 否 from the choices above.
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "异常 是 非正压接头 否") >= 0);
		assertEquals("添加PICC患者维护记录成功", TestApp.toast());

		clickRow(detail, R.id.recent_list, "异常 是 非正压接头 否");
		tap("详情");
		AddProtectRecordActivity view = next(detail);
		TestApp.idleUntil(() -> "37.6".equals(text(view, R.id.feverTemperatue)));
		// In detail mode the save button is gone, so the record can only be read.
		assertEquals(View.GONE, view.findViewById(R.id.rightText).getVisibility());
		assertEquals("肝素稀释液", text(view, R.id.wet));
		assertEquals("无针接头", text(view, R.id.unJoint));
		assertEquals("渗液", text(view, R.id.puncturePoint));
		// The extra section stays shown for a record whose local condition is 异常.
		assertEquals(View.VISIBLE, view.findViewById(R.id.hiddenLL).getVisibility());
	}

	@Test
	public void recordDeletedFromThePatient() {
		JSONObject m = new JSONObject();
		m.put("id", 91);
		m.put("piccId", 1);
		m.put("maintainDate", "2024-05-01");
		m.put("localCondition", "待删除");
		// The creator is nurse 200.
		m.put("createBy", 200);
		m.put("updateTime", 1714550400000L);
		stub.Store.t("maintains").add(m);
		PiccPatientDetailActivity detail = openPatient();
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "待删除") >= 0);
		clickRow(detail, R.id.recent_list, "待删除");
		tap("删除");
		// 删除 asks for confirmation first, and the record goes only after 确定.
		tap("确定");
		TestApp.idleUntil(() -> "删除PICC患者维护记录成功".equals(TestApp.toast()));
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "待删除") < 0);
		assertTrue(stub.Store.rows("maintains", "id", 91).isEmpty());
	}

	@Test
	public void recordsArePagedAndAnAddReloadsTheFirstPage() {
		// updateTime grows with i, so 第10条 is the newest of the ten and 第1条 the oldest.
		for (int i = 1; i <= 10; i++)
			stub.Store.t("maintains").add(JSONObject.parseObject("{id:" + (300 + i) + ",piccId:1,localCondition:'第" + i + "条旧记录',createBy:200,updateTime:" + (1000000000000L + i) + "}"));
		PiccPatientDetailActivity detail = openPatient();
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "第10条旧记录") >= 0);
		assertTrue(row(detail, R.id.recent_list, "第1条旧记录") < 0); // the oldest is on the second page
		// Cleared so that the no-more-data message checked below can only come from this page
		// load.
		TestApp.clearCenterToast();
		// Calls the screen's pull-up handler directly rather than simulating a drag.
		detail.onPullUpToRefresh((PullToRefreshListView) detail.findViewById(R.id.recent_list));
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "第1条旧记录") >= 0);
		assertEquals(detail.getString(R.string.nomore_data), TestApp.centerToast());

		// Written straight to the store because the form is never filled; only the result handed
		// back below triggers the reload.
		stub.Store.t("maintains").add(JSONObject.parseObject("{id:320,piccId:1,localCondition:'刚加的记录',createBy:200,updateTime:" + System.currentTimeMillis() + "}"));
		click(detail, R.id.head_rightImageButton);
		popup(R.id.addWoundPartItemLayout);
		// Delivers result code 771 for the request the popup item started, as a returning form
		// would.
		shadowOf(detail).receiveResult(TestApp.nextStarted(detail), 771, null);
		TestApp.idleUntil(() -> row(detail, R.id.recent_list, "刚加的记录") >= 0);
		assertTrue(row(detail, R.id.recent_list, "第1条旧记录") < 0); // the first page again
		// Removes ids 301 to 320, which are the ten seeded records and the one added here.
		stub.Store.t("maintains").removeIf(m -> ((JSONObject) m).getIntValue("id") > 300 && ((JSONObject) m).getIntValue("id") <= 320);
	}

	@Test
	public void patientAddedAfterTheSecondPageReloadsTheFirst() {
		// Ten extra patients, each with nurse 200 as primary member, so they all appear in this
		// nurse's list.
		for (int i = 401; i <= 410; i++) {
			stub.Store.t("piccs").add(JSONObject.parseObject("{id:" + i + ",name:'患者" + i + "',sex:0,birthday:'1970-01-01',patientType:2,outPatientNo:'F" + i + "',clinicalDiagnosis:'待查'}"));
			stub.Store.t("members").add(JSONObject.parseObject("{id:" + i + ",piccId:" + i + ",nurseId:200,isPrimary:'YES',requestStatus:1}"));
		}
		try {
			pagedThenAdded();
		} finally { // the extra patients would push 孙七 off the first page of the other tests
			stub.Store.t("piccs").removeIf(p -> ((JSONObject) p).getIntValue("id") > 400);
			stub.Store.t("members").removeIf(m -> ((JSONObject) m).getIntValue("id") > 400);
		}
	}

	private static void pagedThenAdded() {
		MainActivity home = TestApp.login();
		click(home, R.id.home_picc);
		PiccIndexActivity index = next(home);
		// The first page includes 患者410.
		TestApp.idleUntil(() -> row(index, R.id.temp_list, "患者410") >= 0);
		index.onPullUpToRefresh((PullToRefreshListView) index.findViewById(R.id.temp_list));
		// 孙七 appears only after the next page has been loaded.
		TestApp.idleUntil(() -> row(index, R.id.temp_list, "孙七") >= 0);
		stub.Store.t("piccs").add(JSONObject.parseObject("{id:411,name:'患者411',sex:0,birthday:'1970-01-01',patientType:2,outPatientNo:'F411',clinicalDiagnosis:'待查'}"));
		stub.Store.t("members").add(JSONObject.parseObject("{id:411,piccId:411,nurseId:200,isPrimary:'YES',requestStatus:1}"));
		click(index, R.id.lAdd);
		// Result code 773 for the add request is handed back without running the form, just as 771
		// is for the detail screen.
		shadowOf(index).receiveResult(TestApp.nextStarted(index), 773, null);
		TestApp.idleUntil(() -> row(index, R.id.temp_list, "患者411") >= 0);
		assertTrue(row(index, R.id.temp_list, "孙七") < 0); // the first page again
	}

	@Test
	public void aRecycledRowShowsNoNumberOfThePatientBefore() {
		// A patient whose hospital and outpatient numbers are both empty.
		stub.Store.t("piccs").add(JSONObject.parseObject("{id:50,name:'吴十',sex:0,birthday:'1970-01-01',patientType:3,hosPatientNo:'',outPatientNo:'',clinicalDiagnosis:'待分型'}"));
		stub.Store.t("members").add(JSONObject.parseObject("{id:92,piccId:50,nurseId:200,isPrimary:'YES',requestStatus:1}"));
		PiccIndexActivity index = openList();
		TestApp.idleUntil(() -> row(index, R.id.temp_list, "吴十") >= 0);
		ListView lv = ((PullToRefreshListView) index.findViewById(R.id.temp_list)).getRefreshableView();
		// 孙七's row is rendered without a convertView, so it shows Z2001 in hsptNo.
		View recycled = lv.getAdapter().getView(lv.getHeaderViewsCount() + row(index, R.id.temp_list, "孙七"), null, lv);
		assertEquals("Z2001", ((TextView) recycled.findViewById(R.id.hsptNo)).getText().toString());
		// That view is passed back as convertView, as ListView recycling does, so a number field
		// the adapter leaves unset would still read Z2001.
		View other = lv.getAdapter().getView(lv.getHeaderViewsCount() + row(index, R.id.temp_list, "吴十"), recycled, lv);
		assertEquals("", ((TextView) other.findViewById(R.id.hsptNo)).getText().toString());
		stub.Store.t("piccs").removeIf(p -> ((JSONObject) p).getIntValue("id") == 50);
		stub.Store.t("members").removeIf(m -> ((JSONObject) m).getIntValue("id") == 92);
	}

	/** The message a save just showed: CustomCenterToast.show(ctx, text, duration) puts it in a window view of its own, not a Toast. */
	private static String shown(Activity act, int save) throws ReflectiveOperationException {
		// Reflection reaches a static field, so it keeps its value across screens until cleared
		// here.
		Field center = CustomCenterToast.class.getDeclaredField("textView");
		center.setAccessible(true);
		// Cleared so a view read afterwards can only come from this click.
		center.set(null, null);
		// Clears the plain toasts as well, so the fallback cannot return an earlier message.
		ShadowToast.reset();
		click(act, save);
		TextView t = (TextView) center.get(null);
		// When the click made no center toast, the plain toast's text is used instead.
		return t != null ? t.getText().toString() : TestApp.toast();
	}

	/** Saves again after each field is filled: each time the next missing field is named and nothing is sent. */
	private static void refuses(Activity act, int save, String[] msgs, int[] fields, String... values) throws ReflectiveOperationException {
		// msgs may hold one more entry than fields, so the last message is checked with nothing
		// filled after it. For PiccPatientActivity there are four messages and three fields: once
		// name, age and hsptEdit are set, the save names 临床诊断.
		for (int i = 0; i < msgs.length; i++) {
			assertEquals(msgs[i], shown(act, save));
			if (i < fields.length) type(act, fields[i], values[i]);
		}
		// A screen still open after every save means no save went through.
		assertFalse(act.isFinishing());
	}

	@Test
	public void formsRefuseIncompleteData() throws ReflectiveOperationException {
		// The screens are built directly with no intent and are not tracked in open.
		refuses(Robolectric.buildActivity(PiccPatientActivity.class).setup().get(), R.id.normal_button,
				new String[] { "姓名不能为空", "年龄不能为空", "住院号或门诊号至少选填一项", "临床诊断不能为空" },
				new int[] { R.id.nameEdit, R.id.ageText, R.id.hsptEdit }, "周九", "1970-01-01", "Z3001");
		// The refused saves left no patient in the store.
		assertNull(stub.Store.find("piccs", "name", "周九"));
		// The date and choice fields are set by setText, skipping the dialogs that normally fill
		// them.
		refuses(Robolectric.buildActivity(AddProtectRecordActivity.class).setup().get(), R.id.rightText,
				new String[] { "维护日期不能为空", "更换贴膜不能为空", "冲封管不能为空", "更换接头不能为空", "局部状况不能为空" },
				new int[] { R.id.maintainDate, R.id.replacementFilm, R.id.flushPipe, R.id.replacementJoint }, "2024-05-01", "是", "是", "正压接头");
		refuses(Robolectric.buildActivity(AddPipeRecordActivity.class).setup().get(), R.id.rightText,
				new String[] { "拔管日期不能为空", "拔管原因不能为空", "拔管医院不能为空", "拔管人不能为空" },
				new int[] { R.id.pro_date, R.id.pro_bec, R.id.pro_hspt }, "2024-05-01", "治疗结束", "市第一人民医院");
	}
}
