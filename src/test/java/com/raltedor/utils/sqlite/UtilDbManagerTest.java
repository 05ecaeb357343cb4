package com.raltedor.utils.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The framework's plain SQLite helpers, from a fresh install on. */
@RunWith(RobolectricTestRunner.class)
public class UtilDbManagerTest {
	private final UtilDbManager db = new UtilDbManager();

	@Test
	public void aFreshInstallGetsTheDefaultTables() {
		db.insert("insert into Note(text) values(?)", new Object[] { "换药" });
		assertEquals(1, db.count("Note"));
	}

	@Test
	public void aBatchWithARowThatFailsIsReportedAndNothingIsSaved() {
		assertThrows(SQLException.class, () -> db.insert("insert into Note(id, text) values(?, ?)",
				Arrays.asList(new Object[] { 1, "换药" }, new Object[] { 1, "清创" })));
		assertEquals(0, db.count("Note"));
	}

	@Test
	public void aRaisedVersionKeepsTheTablesAndTheirRows() {
		Context app = RuntimeEnvironment.getApplication();
		SQLiteDatabase v1 = new UtilDbBase(app, "notes", null, 1).getWritableDatabase();
		v1.execSQL("insert into Note(text) values('换药')");
		v1.close();
		SQLiteDatabase v2 = new UtilDbBase(app, "notes", null, 2).getWritableDatabase();
		assertEquals(1, DatabaseUtils.queryNumEntries(v2, "Note"));
		v2.close();
	}
}
