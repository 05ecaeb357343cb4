/*
 * Opens SQLite databases through SQLiteOpenHelper, using the application instance as context, and
 * builds their tables from a semicolon-separated SQL script held by each helper. onCreate and
 * onUpgrade both run every statement of that script in order. The name-only constructor and the
 * private one supply the default script, which creates the Note and wj tables. createOrUp keeps
 * one default helper in a static field, while openRead builds a new helper on each call.
 */
package com.raltedor.utils.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raltedor.base.CmonApplication;

public class UtilDataBase extends SQLiteOpenHelper {
	/** 默认数据库的建表语句 */
	private static final String DEFAULT_SQL = "create table Note(id integer primary key autoincrement,"
			+ "text varchar(20), comment varchar(20),"
			+ "age integer,date DateTime); "
			+ "create table wj(id integer primary key autoincrement,"
			+ "text varchar(20))";
	/** 初始化数据库语句 */
	private String sql;
	/**
	 * Set only by createOrUp and only while null, so repeated calls keep the first helper.
	 */
	private static UtilDataBase dataBaseUtil = null;

	public UtilDataBase(String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(CmonApplication.getInstance(), name, factory, version);
	}

	public UtilDataBase(String name, int version) {
		super(CmonApplication.getInstance(), name, null, version);
	}

	/**
	 * This constructor, the name-only one and the private one set sql, which onCreate and
	 * onUpgrade read.
	 */
	public UtilDataBase(String name, int version, String sql) {
		super(CmonApplication.getInstance(), name, null, version);
		this.sql=sql;
	}
	
	/**
	 * 创建默认数据库 test_database
	 */
	private UtilDataBase() {
		super(CmonApplication.getInstance(), "test_database", null,2);
		sql = DEFAULT_SQL;
		Log.i("DataBaseUtil", "sql进入 test_database");
	}
	
	/**
	 * Uses version 2 and the tables of the default database.
	 */
	public UtilDataBase(String name){
		this(name,2,DEFAULT_SQL);
	}

	public static void createOrUp() {
		if (UtilDataBase.dataBaseUtil == null) {
			// Building the helper does not open the file; SQLiteOpenHelper runs onCreate or
			// onUpgrade only on the first getReadableDatabase or getWritableDatabase call.
			UtilDataBase.dataBaseUtil = new UtilDataBase();
		}
	}
	
	/**
	 * 打开读取的数据库
	 * @param name
	 * @return
	 */
	public static SQLiteDatabase openRead(String name){
		UtilDataBase dbHelper = new UtilDataBase(name);
		//得到可读的数据库
		return dbHelper.getReadableDatabase();
	}
	
	/**
	 * 打开读取的数据库
	 * @return
	 */
	public static SQLiteDatabase openRead() {
		UtilDataBase dbHelper = new UtilDataBase("test_database");
		// 得到可读的数据库
		return dbHelper.getReadableDatabase();
	}

	/**
	 * 创建database
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a DataBase");
		// String.split drops trailing empty pieces, so a final ';' adds no statement. The default
		// script yields two statements, the second starting with a space, which SQLite accepts.
		String[] sqls=sql.split(";");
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
		System.out.println("update a Database");
		String[] sqls=sql.split(";");
		for (int i = 0; i < sqls.length; i++) {
			db.execSQL(sqls[i]);
			Log.i("创建数据表", sqls[i]);
		}
	}

}
