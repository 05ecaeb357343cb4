/*
 * Checks UtilDbManager on a fresh Robolectric database. The Note table exists before any write. A
 * batch insert in which one row fails throws SQLException and leaves no rows, so the batch is all
 * or nothing.
 */
package com.raltedor.utils.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The framework's plain SQLite helpers, from a fresh install on. */
@RunWith(RobolectricTestRunner.class)
public class UtilDbManagerTest {
	private final UtilDbManager db = new UtilDbManager();

	@Test
	public void aFreshInstallGetsTheDefaultTables() {
		// No table is created by the test, so this insert only works if the default tables were
		// made on first use.
		db.insert("insert into Note(text) values(?)", new Object[] { "换药" });
		assertEquals(1, db.count("Note"));
	}

	@Test
	public void aBatchWithARowThatFailsIsReportedAndNothingIsSaved() {
		// Both rows give id 1, so the second clashes with the first, and the count of 0 shows the
		// first row did not stay either.
		assertThrows(SQLException.class, () -> db.insert("insert into Note(id, text) values(?, ?)",
				Arrays.asList(new Object[] { 1, "换药" }, new Object[] { 1, "清创" })));
		assertEquals(0, db.count("Note"));
	}
}
