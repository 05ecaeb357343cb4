/*
 * Hands out one cached SQLiteDatabase shared by every open method, and reopens it when it is
 * missing or has been closed. Reopening goes through a new UtilDataBase helper at version 2 with
 * the default tables. This class's own onCreate and onUpgrade build the same Note and wj tables
 * for a helper made from its constructors. createOrUp lazily keeps one default instance of this
 * helper.
 */
package com.raltedor.utils.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raltedor.base.CmonApplication;

public class UtilDbBase extends SQLiteOpenHelper {
	private static UtilDbBase utilDbBase = null;
	/**
	 * Shared by all four open methods, so the name argument only counts when the cache is null or
	 * closed. For example, after openRead("a"), openWrite("b") returns the "a" database until
	 * something closes it.
	 */
	private static SQLiteDatabase sqliteDatabase=null;

	public UtilDbBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	public UtilDbBase() {
		super(CmonApplication.getInstance(), "test_database", null,2);
	}

	public static void createOrUp() {
		if (utilDbBase == null) {
			utilDbBase = new UtilDbBase();
		}
	}

	/**
	 * 打开写（插入、删除、更新）的数据库
	 * @param name
	 * @return
	 */
	public static SQLiteDatabase openWrite(String name) {
		// 缓存的数据库被关闭后重新打开
		if(sqliteDatabase == null || !sqliteDatabase.isOpen()){
			// A caller that closes the returned database makes the next call of any open method
			// reach this branch and open a new connection.
			UtilDataBase dbHelper = new UtilDataBase(name);
			// 得到可写的数据库
			sqliteDatabase = dbHelper.getWritableDatabase();
		}
		return sqliteDatabase;
	}

	/**
	 * 打开写（插入、删除、更新）的数据库
	 * @return
	 */
	public static SQLiteDatabase openWrite() {
		if(sqliteDatabase == null || !sqliteDatabase.isOpen()){
			UtilDataBase dbHelper = new UtilDataBase("test_database");
			sqliteDatabase = dbHelper.getReadableDatabase();
		}
		return sqliteDatabase;
	}

	/**
	 * 打开读取的数据库
	 * @param name
	 * @return
	 */
	public static SQLiteDatabase openRead(String name){
		if(sqliteDatabase == null || !sqliteDatabase.isOpen()){
			UtilDataBase dbHelper = new UtilDataBase(name);
			// 得到可读的数据库
			sqliteDatabase = dbHelper.getReadableDatabase();
		}
		return sqliteDatabase;
	}
	
	/**
	 * 打开读取的数据库
	 * @return
	 */
	public static SQLiteDatabase openRead() {
		if(sqliteDatabase == null || !sqliteDatabase.isOpen()){
			UtilDataBase dbHelper = new UtilDataBase("test_database");
			// 得到可读的数据库
			sqliteDatabase = dbHelper.getReadableDatabase();
		}
		return sqliteDatabase;
	}

	/**
	 * 创建database
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("UtilDbBase", "create a DataBase");
		String sql = "create table Note(id integer primary key autoincrement,"
				+ "text varchar(20), comment varchar(20),"
				+ "age integer,date DateTime); "
				+ "create table wj(id integer primary key autoincrement,"
				+ "text varchar(20))";
		// Same split rule as UtilDataBase: two statements, run in script order.
		String[] sqls = sql.split(";");
		for (int i = 0; i < sqls.length; i++) {
			db.execSQL(sqls[i]);
			Log.i("创建数据表", sqls[i]);
		}
	}

	/**
	 * 更新database
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("UtilDbBase", "update a Database");
		String sql = "create table Note(id integer primary key autoincrement,"
				+ "text varchar(20), comment varchar(20),"
				+ "age integer,date DateTime); "
				+ "create table wj(id integer primary key autoincrement,"
				+ "text varchar(20))";
		String[] sqls = sql.split(";");
		for (int i = 0; i < sqls.length; i++) {
			db.execSQL(sqls[i]);
			Log.i("创建数据表", sqls[i]);
		}
	}

}
