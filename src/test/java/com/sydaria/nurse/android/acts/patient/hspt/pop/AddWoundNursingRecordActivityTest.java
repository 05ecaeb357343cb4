/*
 * Drives the form that adds or edits a wound nursing record, reached from NursingRecordActivity,
 * and the album picker AllImageItemActivity that the form opens. Device images come from Media, a
 * ContentProvider registered under MediaStore.AUTHORITY in setUp and filled by putImages. The
 * picker therefore lists exactly the PNGs written to the cache directory. open() returns the
 * controller, so a test can pause, stop, restart and resume the form around the picker. Drug and
 * treatment rows are added through popups, and each helper waits on the popup or dialog that marks
 * its step as done.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.acts.patient.hspt.record.NursingRecordActivity;
import com.sydaria.nurse.android.entity.WoundRecordEntity;
import com.sydaria.nurse.android.views.MyDialog;
import com.sydaria.nurse.photo.activity.AllImageItemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.Store;

/** A wound nursing record with drugs, treatments and photos picked from the device's images. */
@RunWith(RobolectricTestRunner.class)
public class AddWoundNursingRecordActivityTest {

	/** The device's MediaStore images: the rows the test inserts. */
	public static class Media extends ContentProvider {
		/**
		 * rows is static, so every provider instance and the test share one list; setUp clears it
		 * because it outlives each test.
		 */
		static final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			// Every inserted row is returned whatever the selection, arguments and order. Each
			// requested column takes the row's value of that name, or null when the row lacks it.
			MatrixCursor c = new MatrixCursor(cols);
			for (ContentValues v : rows) {
				Object[] row = new Object[cols.length];
				for (int i = 0; i < cols.length; i++) row[i] = v.get(cols[i]);
				c.addRow(row);
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			rows.add(v);
			// Returns the collection uri itself, not a uri for the new row.
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String sel, String[] args) {
			// Nothing is deleted or updated; both calls report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String sel, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		TestApp.login();
		// Clearing before registering means the picker sees only the images this test inserts.
		Media.rows.clear();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	private static void idle() {
		// Runs everything posted to the main looper so far.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a small photo file and puts it in the MediaStore's "Camera" album. */
	private static void putImages(int n) throws IOException {
		for (int i = 0; i < n; i++) {
			// Each file is a 40 by 30 PNG; the reuse test waits for width 40 to know image data
			// has reached a cell.
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, f.getPath());
			v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			// The insert goes through the resolver to Media, which keeps the values; only the file
			// path and the album name are set.
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
	}

	/** The nursing documents of the stub's wound 1 (张三, record 1) with this part, as WoundRecordActivity opens them. */
	private static NursingRecordActivity wound1(String part) {
		// Working on a JSON copy leaves the Store's wound 1 untouched while its part name is
		// replaced. An empty part lets a test reach the form's missing-part check.
		JSONObject j = JSON.parseObject(Store.one("wounds", "id", 1).toJSONString());
		j.put("bodyPartName", part);
		WoundRecordEntity w = JSON.parseObject(j.toJSONString(), WoundRecordEntity.class);
		Intent in = new Intent().putExtra("recordId", "1").putExtra("name", "张三").putExtra("woundEntity", w);
		return Robolectric.buildActivity(NursingRecordActivity.class, in).setup().get();
	}

	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent in = TestApp.nextStarted(from);
		// Fails at once if the screen started next is not the expected one.
		assertEquals(cls.getName(), in.getComponent().getClassName());
		// Returns the controller, not the activity, so lifecycle steps can be driven later.
		return Robolectric.buildActivity(cls, in).setup();
	}

	private static String text(Object in, int id) {
		View v = in instanceof Activity a ? a.findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static void day(String value) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).setText(value);
		MyDialog.getBtnOk().performClick();
		idle();
	}

	/** Adds a row with the button and taps the list's row at pos; the first drug tap waits for the drug list. */
	private static void addRow(Activity f, int btn, int list, int pos) {
		// Remembers the popup content shown before the tap, so the wait below can tell when a new
		// popup has opened.
		View before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null ? null
				: shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		f.findViewById(btn).performClick();
		idle();
		ListView lv = (ListView) f.findViewById(list);
		// The row's laid-out child view is passed as the clicked view.
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		// The wait ends only when the latest popup's content differs from the remembered one, that
		// is, once the row tap has opened its own popup.
		TestApp.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != before);
	}

	/** Picks item i of the drug or treatment pop shown last and saves it; a new drug waits for its treatments (loading closes). */
	private static void pick(int i) {
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView lv = (ListView) pop.findViewById(R.id.pop_list);
		lv.performItemClick(null, i, i);
		pop.findViewById(R.id.pop_add).performClick();
		TestApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps the "+" cell, then "从相册选择", and returns the picker with all of the device's images. */
	private static ActivityController<AllImageItemActivity> album(ActivityController<AddWoundNursingRecordActivity> c) {
		GridView grid = (GridView) c.get().findViewById(R.id.uploadImageView);
		idle();
		// The adapter's last cell is the add cell, after any picked photos.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(add), add, add);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photoBt).performClick();
		// The form is paused and stopped as it would be when the picker covers it, so restart and
		// resume can later bring it back.
		c.pause().stop();
		return open(c.get(), AllImageItemActivity.class);
	}

	/** Taps the image at position i of the picker grid. */
	private static void tapImage(AllImageItemActivity p, int i) {
		GridView grid = (GridView) p.findViewById(R.id.gridView);
		// The tap goes to the cell's ImageView, which selects that image.
		grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageView).performClick();
	}

	@Test
	public void aRecordWithADrugATreatmentAndTwoPickedPhotosIsSavedListedAndEdited() throws IOException {
		putImages(2);
		NursingRecordActivity list = wound1("左足底");
		list.findViewById(R.id.addBt).performClick();
		ActivityController<AddWoundNursingRecordActivity> c = open(list, AddWoundNursingRecordActivity.class);
		AddWoundNursingRecordActivity f = c.get();
		assertEquals("左足底", text(f, R.id.part));
		f.findViewById(R.id.day).performClick();
		// An entry of 2.6 is shown as 3, so the field holds a whole day count.
		day("2.6");
		assertEquals("3", text(f, R.id.day));
		// Row 0 of the drug list opens the drug popup; item 1, saved below, is stored as the drug
		// with id 2.
		addRow(f, R.id.wound_usebtn, R.id.wound_ulv, 0);
		pick(1);
		// The treatment popup can open only now that a drug is in place; item 0 is stored as the
		// treatment with id 3.
		addRow(f, R.id.wound_casusbtn, R.id.wound_clv, 0);
		pick(0);
		((EditText) f.findViewById(R.id.remark)).setText("抬高患肢");

		ActivityController<AllImageItemActivity> pc = album(c);
		AllImageItemActivity p = pc.get();
		tapImage(p, 0);
		tapImage(p, 1);
		// Two photos are picked, against a limit of nine.
		assertEquals("确定(2/9)", text(p, R.id.confirmBt));
		p.findViewById(R.id.confirmBt).performClick();
		// The picker confirms by starting the form again rather than by returning a result, so the
		// test resumes the existing form controller instead of building that intent.
		assertEquals(AddWoundNursingRecordActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		c.restart().resume();
		idle();
		// Three cells: the two picked photos and the add cell.
		assertEquals(3, ((GridView) f.findViewById(R.id.uploadImageView)).getAdapter().getCount());

		f.findViewById(R.id.rightbtn).performClick();
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(f::isFinishing);
		// Finds the task by the day, 3, that the field showed after the entry of 2.6.
		JSONObject t = Store.find("tasks", "recordId", 1, "targetDay", 3);
		assertEquals(JSON.parseArray("[{id:2,name:'藻酸盐敷料'}]"), t.getJSONArray("medicines"));
		assertEquals(JSON.parseArray("[{id:3,name:'填塞腔隙'}]"), t.getJSONArray("treatments"));
		assertEquals("抬高患肢", t.getString("note"));
		assertEquals(2, t.getJSONArray("images").size());
		// Each image id must be a key of Store.media, so both photos reached the stub.
		for (Object img : t.getJSONArray("images")) assertTrue(Store.media.containsKey(img));

		idle();
		assertEquals("新增护理记录成功", TestApp.centerToast());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.recent_list)).getRefreshableView();
		// Four adapter rows: the new task, the stub's task for wound 1, and the pull-to-refresh
		// header and footer.
		TestApp.idleUntil(() -> lv.getAdapter().getCount() == 4);
		// The new record comes first, at position 1.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Day3", text(row, R.id.day));
		assertEquals("用药：藻酸盐敷料 ", text(row, R.id.drug));

		lv.performItemClick(null, 1, 0);
		WoundNursingRecordActivity detail = open(list, WoundNursingRecordActivity.class).get();
		detail.findViewById(R.id.rightLayout).performClick();
		// The detail's right button starts the form again, filled in from the saved task.
		AddWoundNursingRecordActivity e = open(detail, AddWoundNursingRecordActivity.class).get();
		assertEquals("3", text(e, R.id.day));
		assertEquals("抬高患肢", text(e, R.id.remark));
		ListView drugs = (ListView) e.findViewById(R.id.wound_ulv);
		assertEquals("藻酸盐敷料", text(drugs.getAdapter().getView(0, null, drugs), R.id.casus_text));
		// The saved images come back as two cells plus the add cell.
		assertEquals(3, ((GridView) e.findViewById(R.id.uploadImageView)).getAdapter().getCount());
		e.findViewById(R.id.day).performClick();
		day("5");
		e.findViewById(R.id.rightbtn).performClick();
		MyDialog.getBtnOk().performClick();
		TestApp.idleUntil(e::isFinishing);
		idle();
		assertEquals("修改护理记录成功", TestApp.centerToast());
		assertEquals(5, Store.one("tasks", "id", t.get("id")).getIntValue("targetDay"));
		// Changing the day leaves the stored image list as it was.
		assertEquals(t.getJSONArray("images"), Store.one("tasks", "id", t.get("id")).getJSONArray("images"));
		// Drops the task this test saved from the tasks table.
		Store.t("tasks").remove(t);
	}

	@Test
	public void theFormRefusesNoPartAnEmptyDayARepeatedDrugAndATreatmentWithNoDrug() {
		NursingRecordActivity list = wound1("左足底");
		list.findViewById(R.id.addBt).performClick();
		AddWoundNursingRecordActivity f = open(list, AddWoundNursingRecordActivity.class).get();
		// With no day entered yet, saving is refused with day_empty.
		f.findViewById(R.id.rightbtn).performClick();
		assertEquals(f.getString(R.string.day_empty), TestApp.centerToast());
		f.findViewById(R.id.day).performClick();
		// An empty entry in the day dialog is refused with its own message.
		day("");
		assertEquals("天数不能为空", TestApp.centerToast());

		// A treatment cannot be added before a drug.
		f.findViewById(R.id.wound_casusbtn).performClick();
		assertEquals(f.getString(R.string.item_empty), TestApp.centerToast());
		addRow(f, R.id.wound_usebtn, R.id.wound_ulv, 0);
		pick(0);
		// Row 1 picks item 0 again, which repeats the first drug and is refused.
		addRow(f, R.id.wound_usebtn, R.id.wound_ulv, 1);
		pick(0);
		assertEquals(f.getString(R.string.repeat_drug), TestApp.centerToast());

		list = wound1("");
		list.findViewById(R.id.addBt).performClick();
		f = open(list, AddWoundNursingRecordActivity.class).get();
		// A wound with an empty part name is refused for the part first, before the missing day.
		f.findViewById(R.id.rightbtn).performClick();
		assertEquals(f.getString(R.string.noselect_part), TestApp.centerToast());
	}

	@Test
	public void thePickerTakesNoMoreThanNinePhotos() throws IOException {
		putImages(10);
		NursingRecordActivity list = wound1("左足底");
		list.findViewById(R.id.addBt).performClick();
		AllImageItemActivity p = album(open(list, AddWoundNursingRecordActivity.class)).get();
		// Makes ten taps on ten images; the tenth is refused.
		for (int i = 0; i < 10; i++) tapImage(p, i);
		assertEquals("确定(9/9)", text(p, R.id.confirmBt));
		// This refusal comes as a plain toast, not the centered one.
		assertEquals("超出可选图片张数", TestApp.toast());
	}

	@Test
	public void aPickerCellReusedForALoadedImageKeepsIt() throws Exception {
		putImages(60); // the last ones are below the screen, not loaded yet
		NursingRecordActivity list = wound1("左足底");
		list.findViewById(R.id.addBt).performClick();
		AllImageItemActivity p = album(open(list, AddWoundNursingRecordActivity.class)).get();
		GridView grid = (GridView) p.findViewById(R.id.gridView);
		// Building cell 59 starts its load; the wait ends once the PNG's width shows in the
		// drawable.
		ImageView one = grid.getAdapter().getView(59, null, grid).findViewById(R.id.imageView);
		TestApp.idleUntil(() -> ((BitmapDrawable) one.getDrawable()).getBitmap().getWidth() == 40);
		Bitmap loaded = ((BitmapDrawable) one.getDrawable()).getBitmap();
		// a cell starts loading image 58 and is reused for the loaded image 59 before that load ends
		View cell = grid.getAdapter().getView(58, null, grid);
		// The cell made for image 58 is rebound to image 59 while the load of 58 is still pending.
		grid.getAdapter().getView(59, cell, grid);
		// Waits until image 58 is loaded in a fresh cell, which is when the pending load for the
		// reused cell can land.
		TestApp.idleUntil(() -> ((BitmapDrawable) ((ImageView) grid.getAdapter().getView(58, null, grid).findViewById(R.id.imageView)).getDrawable()).getBitmap().getWidth() == 40);
		// The sleep lets background loading threads finish, and idle() then runs what they posted.
		Thread.sleep(200);
		idle();
		// The reused cell must still show the very bitmap object of image 59, not image 58, which
		// finished later.
		assertTrue(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageView)).getDrawable()).getBitmap() == loaded);
	}
}
