/*
 * Seeds the Store tables, builds WoundRecordActivity and NursingRecordActivity from the intents
 * their callers pass, and drives them under Robolectric after a login. The first test covers a
 * patient's wound list: paging, reloading after an add, deleting a wound with its nursing tasks,
 * and opening one. The other two cover a wound's nursing records (comments, detail, deletion) and
 * the risk assessment tab. A new assessment there is filled in on a WebView page and posted
 * through TestApp.page. Started screens are built by hand with open(), and results are fed back
 * with receiveResult.
 */
package com.sydaria.nurse.android.acts.patient.hspt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.acts.image.ImageDragActivity;
import com.sydaria.nurse.android.acts.patient.hspt.pop.WoundNursingRecordActivity;
import com.sydaria.nurse.android.acts.patient.hspt.record.NursingRecordActivity;
import com.sydaria.nurse.android.acts.patient.hspt.record.RiskAssessmentH5;
import com.sydaria.nurse.android.acts.picc.comm.CommentListActivity;
import com.sydaria.nurse.android.entity.HsptListEntity;
import com.sydaria.nurse.android.entity.WoundRecordEntity;
import com.sydaria.nurse.android.views.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** A patient's wounds, a wound's nursing records and the patient's risk assessments, filled in on their page. */
@RunWith(RobolectricTestRunner.class)
public class WoundRecordActivityTest {

	@Before
	public void setUp() {
		TestApp.login();
	}

	private static Activity open(Intent in) {
		// Builds whatever Activity class the intent names; asSubclass throws if it is not an
		// Activity.
		return Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup().get();
	}

	/** The list once it holds this many rows (plus the pull-to-refresh header and footer). */
	private static View find(Object in, int id) {
		// Accepts an Activity or a View; anything else fails the cast.
		return in instanceof Activity a ? a.findViewById(id) : ((View) in).findViewById(id);
	}

	private static ListView list(Object in, int id, int rows) {
		ListView lv = ((PullToRefreshListView) find(in, id)).getRefreshableView();
		// The adapter count includes the pull-to-refresh header and footer, hence rows + 2. The
		// match is exact, so the wait keeps going while the list holds fewer or more rows.
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 2);
		return lv;
	}

	private static String text(Object in, int id) {
		return ((TextView) find(in, id)).getText().toString();
	}

	/** Taps the item of the bottom sheet shown last. */
	private static void sheet(int item) {
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(item).performClick();
		// Runs what the tap posted to the main looper before the caller checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a row of the current patients passes: the stub's patient 钱九 (record 4). */
	private static WoundRecordActivity patient4() {
		// fastjson reads this lenient JSON, with unquoted keys and single quotes, into the entity
		// a list row carries.
		HsptListEntity e = JSON.parseObject("{id:4,name:'钱九',hosBedNo:'3',hosWardName:'住院-内科二病区',nursingLevel:'特级',"
				+ "nursingStatusName:'护理中',nursingType:'RESIDENT_PATIENT',woundDesc:'右足底压疮'}", HsptListEntity.class);
		return Robolectric.buildActivity(WoundRecordActivity.class, new Intent().putExtra("entity", e)).setup().get();
	}

	/** What WoundRecordActivity passes for the stub's wound 1 of 张三 (record 1). */
	private static NursingRecordActivity wound1() {
		// Round-trips the Store row through JSON, so the entity is a separate object built from
		// wound 1.
		WoundRecordEntity w = JSON.parseObject(Store.one("wounds", "id", 1).toJSONString(), WoundRecordEntity.class);
		Intent in = new Intent().putExtra("recordId", "1").putExtra("name", "张三").putExtra("woundEntity", w);
		return Robolectric.buildActivity(NursingRecordActivity.class, in).setup().get();
	}

	@Test
	public void woundsAreListedPagedDeletedAndOpened() {
		// Adds eleven wounds one minute apart, so wound 11 is the newest. One more than the first
		// page shows, so the pull-up load adds a single row and then reports no more.
		for (int i = 1; i <= 11; i++)
			Store.t("wounds").add(JSON.parseObject("{id:" + (100 + i) + ",recordId:4,type:'压疮',bodyPartName:'部位" + i + "',bodyPartCode:'P" + i
					+ "',description:'',createBy:200,createTime:" + (1714550400000L + i * 60000L) + "}"));
		// This is the only task of record 4, tied to wound 11 by its part code P11.
		Store.t("tasks").add(JSON.parseObject("{id:60,recordId:4,bodyPartCode:'P11',type:'WOUND_NURSING_RECORD'}"));
		WoundRecordActivity a = patient4();
		assertEquals("钱九", text(a.findViewById(R.id.clinicalLL), R.id.patientName));
		assertEquals("住院-内科二病区", text(a, R.id.nurseGroup));
		// The first page holds ten rows; position 0 is the header, so row 1 is the newest wound.
		ListView lv = list(a, R.id.wound_list, 10);
		View first = lv.getAdapter().getView(1, null, lv);
		assertEquals("部位：部位11", text(first, R.id.type));
		assertEquals("类型：压疮", text(first, R.id.part));

		// Triggers the next-page load directly instead of by a gesture.
		a.onPullUpToRefresh((PullToRefreshListView) a.findViewById(R.id.wound_list));
		lv = list(a, R.id.wound_list, 11);
		assertEquals(a.getString(R.string.nomore_data), TestApp.centerToast());
		a.findViewById(R.id.addBtn).performClick();
		// Handing back 773, the code AddWoundActivity sets after a save, makes the list load
		// again.
		shadowOf(a).receiveResult(TestApp.nextStarted(a), 773, null);
		lv = list(a, R.id.wound_list, 10); // reloaded from the first page, no rows twice

		// Long-pressing row 1 (wound 11) opens a bottom sheet whose child 2 leads to the delete,
		// which the dialog then confirms.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		sheet(2);
		MyDialog.getBtnOk().performClick();
		// Deleting wound 11 also removes task 60, which shares its part code, as the count in the
		// message and the tasks table both show.
		TestApp.idleUntil(() -> "已删除该伤口及1条护理记录".equals(TestApp.centerToast()));
		ListView after = list(a, R.id.wound_list, 10);
		// The wait ends only once row 1 holds wound 10, the newest one left.
		TestApp.idleUntil(() -> "部位：部位10".equals(text(after.getAdapter().getView(1, null, after), R.id.type)));
		lv = after;
		assertEquals(10, Store.rows("wounds", "recordId", 4).size());
		assertEquals(0, Store.rows("tasks", "recordId", 4).size());

		// Opening row 1 starts the nursing records of wound 10 for record 4.
		lv.performItemClick(null, 1, 0);
		Intent in = TestApp.nextStarted(a);
		assertEquals(NursingRecordActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("4", in.getStringExtra("recordId"));
		assertEquals("部位10", ((WoundRecordEntity) in.getSerializableExtra("woundEntity")).getBodyPartName());
	}

	@Test
	public void nursingRecordsOfAWoundAreListedOpenedAndDeleted() {
		// Adds a second nursing task for wound 1 with its own drug; together with the stub's own
		// task for that wound, the list shows two rows.
		Store.t("tasks").add(JSON.parseObject("{id:50,recordId:1,bodyPartCode:'FOOT_L',bodyPartName:'左足底',type:'WOUND_NURSING_RECORD',targetDay:3,"
				+ "description:'复查',note:'',medicines:[{id:2,name:'藻酸盐敷料'}],treatments:[],images:[],uploadBy:200,uploadTime:'2024-05-03 10:00'}"));
		NursingRecordActivity a = wound1();
		assertEquals("张三", text(a, R.id.titleText));
		// Searching inside the content view finds the records tab's list; the risk tab, added
		// later as a second child, holds a list with the same id.
		ListView lv = list(a.findViewById(R.id.content), R.id.recent_list, 2);
		// Position 2 is the stub's own Day1 task, after the new task at position 1.
		View row = lv.getAdapter().getView(2, null, lv);
		assertEquals("Day1", text(row, R.id.day));
		assertEquals("部位：左足底", text(row, R.id.part));
		assertEquals("用药：银离子敷料 ", text(row, R.id.drug));
		assertEquals("伤口护理记录", text(row, R.id.title));
		// The row's comment icon starts the comment list for that record.
		row.findViewById(R.id.commentIcon).performClick();
		Intent comments = TestApp.nextStarted(a);
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1", comments.getStringExtra("recordId"));
		assertEquals("1", comments.getStringExtra("recordType"));

		lv.performItemClick(null, 2, 0);
		WoundNursingRecordActivity detail = (WoundNursingRecordActivity) open(TestApp.nextStarted(a));
		assertEquals("Day1", text(detail, R.id.day));
		assertEquals("清创换药", text(detail, R.id.descrip));
		assertEquals("注意血糖", text(detail, R.id.remark));
		ListView drugs = (ListView) detail.findViewById(R.id.casus_uselist);
		assertEquals("银离子敷料", text(drugs.getAdapter().getView(0, null, drugs), R.id.casus_text));
		ListView plans = (ListView) detail.findViewById(R.id.casus_list);
		assertEquals("清创后覆盖", text(plans.getAdapter().getView(0, null, plans), R.id.casus_text));
		((ViewGroup) detail.findViewById(R.id.id_gallery)).getChildAt(0).findViewById(R.id.id_index_gallery_item_image).performClick();
		Intent img = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImageDragActivity.class.getName(), img.getComponent().getClassName());
		assertEquals("wd1", img.getStringExtra("imgId"));

		// Position 1 is task 50; after the confirm only the stub's task is left.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(() -> "删除成功".equals(TestApp.centerToast()));
		list(a.findViewById(R.id.content), R.id.recent_list, 1);
		assertEquals(null, Store.find("tasks", "id", 50));
	}

	@Test
	public void riskAssessmentsAreListedAndANewOneIsFilledInOnItsPage() {
		NursingRecordActivity a = wound1();
		// group_rightBtn switches to the risk tab: the add button is relabelled, and a second view
		// is added to the content once it loads.
		a.findViewById(R.id.group_rightBtn).performClick();
		assertEquals(a.getString(R.string.add_risk_assessment), text(a, R.id.addBt));
		ViewGroup content = (ViewGroup) a.findViewById(R.id.content);
		TestApp.idleUntil(() -> content.getChildCount() == 2);
		View risk = content.getChildAt(1);
		// The stub holds one assessment for record 1.
		ListView lv = list(risk, R.id.recent_list, 1);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Braden压疮风险评估", text(row, R.id.title));
		assertEquals("风险等级 : ", text(row, R.id.column1Name));
		assertEquals("轻度危险", text(row, R.id.column1Desc));
		lv.performItemClick(null, 1, 0);
		Intent old = TestApp.nextStarted(a);
		// An existing assessment opens with its qriId and opFlag 0, against qriId -1 and opFlag 1
		// for a new one in the page address below.
		assertEquals(3, old.getIntExtra("qriId", -1));
		assertEquals(0, old.getIntExtra("opFlag", -1));

		a.findViewById(R.id.addBt).performClick();
		// The sheet of assessment kinds fills in after it appears, so the wait is for two entries
		// in it.
		TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content) != null
				&& ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildCount() == 2);
		// Entry 1 opens question 12, the form listed afterwards as 跌倒风险评估.
		sheet(1);
		Intent in = TestApp.nextStarted(a);
		RiskAssessmentH5 h5 = (RiskAssessmentH5) open(in);
		String url = shadowOf((WebView) h5.findViewById(R.id.webview_main)).getLastLoadedUrl();
		// For a new entry, the page address joins the question id, the record, the nurse, qriId -1
		// and opFlag 1.
		assertEquals("http://www.nurse-service.example:8080/care-nurse/h5/question/12?questionId=12&recordFlag=2&qriId=-1&opFlag=1&recordId=1&nurseId=200", url);
		// the page's choices, posted as the WebView would: 有 25 + 拐杖或助行器 15 + 虚弱 10
		assertTrue(TestApp.page(url, "q0=1&q1=1&q2=1").contains("总分：50"));
		h5.onBackPressed();
		// Handing back 776 after the page makes the assessment list load again.
		shadowOf(a).receiveResult(in, 776, null);
		// The new assessment comes first, at position 1, with the score the page computed and the
		// level and measure for that score.
		lv = list(risk, R.id.recent_list, 2);
		row = lv.getAdapter().getView(1, null, lv);
		assertEquals("跌倒风险评估", text(row, R.id.title));
		assertEquals("50", text(row, R.id.sumScore));
		assertEquals("高度危险", text(row, R.id.column1Desc));
		assertEquals("专人陪护", text(row, R.id.column2Desc));
		lv.performItemClick(null, 1, 0);
		h5 = (RiskAssessmentH5) open(TestApp.nextStarted(a));
		// Reopening it loads a page that shows the saved answers and the risk level.
		String page = TestApp.page(shadowOf((WebView) h5.findViewById(R.id.webview_main)).getLastLoadedUrl(), null);
		assertTrue(page, page.contains("跌倒史：有（25分）") && page.contains("风险等级：高度危险"));
	}
}
