/*
 * Seeds the http_cache table of the framework's database with a reply for one URL, stamped with
 * the current time, then checks how HttpCacheAsynImpl answers from it. Online, the first message
 * carries the cached JSON. Offline, a message with no payload comes first and the cached JSON
 * follows it. The raw SQLiteDatabase is reached by reflection through DbManagerImpl's database
 * field.
 */
package com.raltedor.http.impl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltedor.CmonManager;
import com.raltedor.orm.DbManager;
import com.raltedor.orm.db.DbManagerImpl;
import com.raltedor.utils.Cons;
import com.sydaria.nurse.TestApp;
import com.sydaria.nurse.android.utils.ServerActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The framework's caching requester: a reply kept less than 30 minutes stands in for the request. */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheAsynImplTest {
	private static final String URL = ServerActions.VERSION_CODE;
	private final List<Message> replies = new ArrayList<>();
	/**
	 * Message.obtain(msg) copies each message, because the looper recycles the original once the
	 * callback returns.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> replies.add(Message.obtain(msg)));

	/** Keeps a reply for the URL, as of now, in the cache table of the framework's database. */
	@Before
	public void cacheAReply() throws Exception {
		TestApp.startStub();
		Field f = DbManagerImpl.class.getDeclaredField("database");
		f.setAccessible(true);
		SQLiteDatabase db = (SQLiteDatabase) f.get(CmonManager.getDb(new DbManager.DaoConfig()));
		// If not exists lets the seed run whether or not the framework has already made the table;
		// the replace below supplies exactly these three columns in this order.
		db.execSQL("create table if not exists http_cache(actionPath text primary key, jsonContent text, lastAccess integer)");
		// actionPath is the primary key, so replace overwrites any row already kept for the URL;
		// the current time keeps the entry well inside the cache's freshness window.
		db.execSQL("replace into http_cache values(?, ?, ?)", new Object[] { URL, "{\"versionCode\":1}", System.currentTimeMillis() });
	}

	@Test
	public void aFreshCachedReplyIsUsed() {
		new HttpCacheAsynImpl(null, handler).getServer(URL);
		TestApp.idleUntil(() -> !replies.isEmpty());
		// A cache hit arrives with what equal to HTTP_FAIL and the cached JSON as obj; the test
		// pins both.
		assertEquals(Cons.HTTP_FAIL, replies.get(0).what);
		assertEquals("{\"versionCode\":1}", replies.get(0).obj);
	}

	@Test
	public void offlineTheCachedReplyFollowsTheNetworkFailure() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline to the requester.
		shadowOf(cm).setActiveNetworkInfo(null);
		new HttpCacheAsynImpl(null, handler).getServer(URL);
		// A single idle is enough here, since both messages are delivered without a network round
		// trip.
		shadowOf(Looper.getMainLooper()).idle();
		// The failure comes first with no obj, then the cached JSON as a second message.
		assertEquals(2, replies.size());
		assertNull(replies.get(0).obj);
		assertEquals("{\"versionCode\":1}", replies.get(1).obj);
	}
}
