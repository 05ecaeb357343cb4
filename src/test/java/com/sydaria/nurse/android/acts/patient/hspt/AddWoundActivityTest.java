/*
 * Drives AddWoundActivity under Robolectric, after a login before each test. The wound type comes
 * from a popup list, the body part from a chain of picker screens, and the description from a
 * template popup. Saving goes through a confirm dialog, and its effect is read back from the Store
 * tables. Robolectric does not run started screens by itself, so each started intent is built with
 * open(). Each child's result is handed back with back(), innermost screen first, so each picker
 * can pass its choice up.
 */
package com.sydaria.nurse.android.acts.patient.hspt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.acts.patient.hspt.pop.AddWoundActivity;
import com.sydaria.nurse.android.acts.patient.hspt.pop.WoundActivity;
import com.sydaria.nurse.android.views.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Store;

/** A wound is added to patient 王五 (record 3) with its type, part and description, or edited. */
@RunWith(RobolectricTestRunner.class)
public class AddWoundActivityTest {

	@Before
	public void setUp() {
		TestApp.login();
	}

	/** What WoundRecordActivity's add button passes. */
	private AddWoundActivity addWound() {
		// Only recordId is passed, so no type, part or description is set when the screen opens.
		Intent in = new Intent().putExtra("recordId", "3");
		return Robolectric.buildActivity(AddWoundActivity.class, in).setup().get();
	}

	private static Activity open(Intent in) {
		// Builds whatever Activity class the intent names; asSubclass throws if that class is not
		// an Activity.
		return Robolectric.buildActivity(shadowOf(in).getIntentClass().asSubclass(Activity.class), in).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks the row with this text once the list has loaded. */
	private static void pick(Activity a, String name) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.part_list)).getRefreshableView();
		// Rows load asynchronously; more than two adapter rows means more than the pull-to-refresh
		// header and footer, so real rows are present.
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		// Each position, header and footer included, gets a freshly built row view. Rows without a
		// partName TextView fail the pattern match and are skipped. Every row whose text matches
		// is clicked, not only the first.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getView(i, null, lv).findViewById(R.id.partName) instanceof TextView t && name.equals(t.getText().toString()))
				lv.performItemClick(null, i, 0);
	}

	/** Hands the result the child screen set back to the screen that started it. */
	private static void back(Activity parent, Intent started, Activity child) {
		// Delivers the code and intent the child set with setResult to the parent's
		// onActivityResult, as the framework would on finish.
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static PopupWindow popup() {
		// Returns the popup shown last in the whole application; it is fetched again after every
		// tap because a tap may open a new popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void woundAddedWithTypePartAndTemplateDescription() {
		AddWoundActivity add = addWound();
		add.findViewById(R.id.type).performClick();
		ListView types = (ListView) popup().getContentView().findViewById(R.id.pop_list);
		types.performItemClick(null, 0, 0);
		// pop_add confirms the row chosen in the list; item 0 gives 压疮.
		popup().getContentView().findViewById(R.id.pop_add).performClick();
		assertEquals("压疮", text(add, R.id.typeText));

		add.findViewById(R.id.part).performClick();
		Intent first = TestApp.nextStarted(add);
		Activity parts = open(first);
		pick(parts, "足部");
		Intent second = TestApp.nextStarted(parts);
		Activity detail = open(second);
		pick(detail, "左足底");
		// The detail picker's result goes to the part list first, which then sets its own result
		// for the add screen; in the other order the part list would hand back a result it has not
		// set yet.
		back(parts, second, detail);
		back(add, first, parts);
		assertEquals("左足底", text(add, R.id.partText));

		add.findViewById(R.id.descripZidongImg).performClick();
		ViewGroup tv = popup().getContentView().findViewById(R.id.woundTemplateView);
		// group 渗液量 (the 3rd template: header, items), item 少量
		ViewGroup items = (ViewGroup) tv.getChildAt(5);
		((CheckBox) items.getChildAt(1).findViewById(R.id.checkBox)).setChecked(true);
		// The template view's last child is the control that writes the checked items into the
		// description.
		tv.getChildAt(tv.getChildCount() - 1).performClick();
		assertTrue(text(add, R.id.descripText).contains("渗液量: 1.  少量"));

		add.findViewById(R.id.rightLayout).performClick();
		MyDialog.getBtnOk().performClick();
		// Saving completes asynchronously, so the looper runs until the screen finishes.
		TestApp.idleUntil(add::isFinishing);
		// 773 is also the code WoundRecordActivityTest hands back to the wound list after an add.
		assertEquals(773, shadowOf(add).getResultCode());
		JSONObject w = Store.find("wounds", "recordId", "3", "type", "压疮");
		// FOOT_L is the code the stub keeps for the part picked by its name.
		assertEquals("FOOT_L", w.getString("bodyPartCode"));
		assertEquals("左足底", w.getString("bodyPartName"));
		assertTrue(w.getString("description").contains("少量"));
	}

	@Test
	public void woundDetailOpensTheEditWhichSavesTheDescription() {
		// These are the extras of an existing wound with id 2, as the detail screen receives them.
		Intent in = new Intent().putExtra("woundId", "2").putExtra("woundType", "压疮").putExtra("bodyPartCode", "SACRUM")
				.putExtra("bodyPartName", "骶尾部").putExtra("woundDesc", "2期压疮").putExtra("isUpdate", true);
		WoundActivity detail = Robolectric.buildActivity(WoundActivity.class, in).setup().get();
		assertEquals("骶尾部", text(detail, R.id.partText));
		assertEquals("2期压疮", text(detail, R.id.descripText));
		detail.findViewById(R.id.rightLayout).performClick();
		// The edit screen is started with the wound's extras, so its type text reads 压疮 without
		// any pick.
		Intent editIntent = TestApp.nextStarted(detail);
		AddWoundActivity edit = (AddWoundActivity) open(editIntent);
		assertEquals("压疮", text(edit, R.id.typeText));
		((TextView) edit.findViewById(R.id.descripText)).setText("3期压疮，有潜行");
		edit.findViewById(R.id.rightLayout).performClick();
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(edit::isFinishing);
		// On the edit's result, the detail screen finishes itself with code 774.
		back(detail, editIntent, edit);
		assertTrue(detail.isFinishing());
		assertEquals(774, shadowOf(detail).getResultCode());
		// The id is matched as the number 2, although the intent carried it as the string "2".
		assertEquals("3期压疮，有潜行", Store.one("wounds", "id", 2).getString("description"));
	}

	@Test
	public void savingChecksTypeAndPartAndThePickersBackKeepsThePart() {
		AddWoundActivity add = addWound();
		// Checks run type first, then part, so with neither set the type message shows.
		add.findViewById(R.id.rightLayout).performClick();
		assertEquals("您尚未选择伤口类型", TestApp.centerToast());
		add.findViewById(R.id.type).performClick();
		popup().getContentView().findViewById(R.id.pop_add).performClick();
		// Confirming the type popup with no row picked is refused with its own message.
		assertEquals(add.getString(R.string.noset_part_type), TestApp.centerToast());
		((TextView) add.findViewById(R.id.typeText)).setText("烫伤烧伤");
		add.findViewById(R.id.rightLayout).performClick();
		assertEquals("您尚未选择伤口部位", TestApp.centerToast());

		// a custom part: empty name refused, then stored by the stub and shown
		add.findViewById(R.id.part).performClick();
		Intent first = TestApp.nextStarted(add);
		Activity parts = open(first);
		pick(parts, "躯干");
		Intent second = TestApp.nextStarted(parts);
		Activity detail = open(second);
		// custom_re opens the custom part screen under the chosen 躯干 group.
		detail.findViewById(R.id.custom_re).performClick();
		Intent third = TestApp.nextStarted(detail);
		Activity custom = open(third);
		// An empty name is refused and the screen stays open.
		custom.findViewById(R.id.post_btn).performClick();
		assertEquals(add.getString(R.string.custom_toast), TestApp.centerToast());
		((TextView) custom.findViewById(R.id.selfDefinePartText)).setText("右侧腰部");
		custom.findViewById(R.id.post_btn).performClick();
		TestApp.idleUntil(custom::isFinishing);
		back(detail, third, custom);
		back(parts, second, detail);
		back(add, first, parts);
		// The add screen announces the new custom part once the result chain reaches it.
		assertEquals(add.getString(R.string.add_custompart), TestApp.centerToast());
		assertEquals("右侧腰部", text(add, R.id.partText));
		// The stub stores the custom part under the group picked above: TRUNK for 躯干.
		assertEquals("TRUNK", Store.find("parts", "partName", "右侧腰部").getString("parentCode"));

		// leaving both pickers by their back buttons keeps the part chosen
		add.findViewById(R.id.part).performClick();
		first = TestApp.nextStarted(add);
		parts = open(first);
		pick(parts, "足部");
		second = TestApp.nextStarted(parts);
		detail = open(second);
		// img_left leaves each picker without a pick; the results handed back then must not clear
		// the part already shown.
		detail.findViewById(R.id.img_left).performClick();
		back(parts, second, detail);
		parts.findViewById(R.id.img_left).performClick();
		back(add, first, parts);
		assertEquals("右侧腰部", text(add, R.id.partText));
		add.findViewById(R.id.rightLayout).performClick();
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(add::isFinishing);
		// Saving after the abandoned pick still stores the custom part.
		assertEquals("右侧腰部", Store.find("wounds", "type", "烫伤烧伤").getString("bodyPartName"));
	}

	@Test
	public void thePartListOfTheOtherSexReplacesTheShownOne() {
		AddWoundActivity add = addWound();
		add.findViewById(R.id.part).performClick();
		Activity parts = open(TestApp.nextStarted(add));
		ListView lv = ((PullToRefreshListView) parts.findViewById(R.id.part_list)).getRefreshableView();
		TestApp.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		// gender_re switches to the other sex's part list.
		parts.findViewById(R.id.gender_re).performClick();
		// the old rows are gone at once, none is left to tap while the other sex loads
		assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
		pick(parts, "乳房");
		// The started detail picker gets the sex of the list it came from as partType.
		assertEquals("WOMAN", TestApp.nextStarted(parts).getStringExtra("partType"));
	}
}
