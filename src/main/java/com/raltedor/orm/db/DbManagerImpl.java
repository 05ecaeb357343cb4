/*
 * Opens one SQLite database per name through the application instance and caches the manager in a
 * static map, so repeat calls with the same name share it. selector returns a builder: where
 * stores one condition with a bound parameter. findFirst checks that the entity's @Table exists in
 * sqlite_master, then queries one row and maps it with UtilJavaBean.
 */
package com.raltedor.orm.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltedor.base.CmonApplication;
import com.raltedor.exception.DbException;
import com.raltedor.orm.DbManager;
import com.raltedor.orm.db.annotation.Table;
import com.raltedor.utils.sqlite.UtilJavaBean;

import java.util.HashMap;

/**
 * DbManager实现，每个数据库名一个实例，数据库在应用的databases目录下
 */
public class DbManagerImpl implements DbManager {

	private static final HashMap<String, DbManagerImpl> daoMap = new HashMap<String, DbManagerImpl>();

	private final SQLiteDatabase database;

	private DbManagerImpl(DaoConfig daoConfig) {
		database = CmonApplication.getInstance().openOrCreateDatabase(daoConfig.getDbName(), Context.MODE_PRIVATE, null);
	}

	public static synchronized DbManager getInstance(DaoConfig daoConfig) {
		DbManagerImpl dao = daoMap.get(daoConfig.getDbName());
		if (dao == null) {
			dao = new DbManagerImpl(daoConfig);
			daoMap.put(daoConfig.getDbName(), dao);
		}
		return dao;
	}

	@Override
	public <T> Selector<T> selector(final Class<T> entityType) {
		return new Selector<T>() {
			private String where = "";
			private Object value;

			@Override
			public Selector<T> where(String columnName, String op, Object value) {
				// Each call replaces the earlier condition. Example: where("actionPath", "=",
				// "a/b") gives " WHERE actionPath = ?" bound to "a/b".
				this.where = " WHERE " + columnName + " " + op + " ?";
				this.value = value;
				return this;
			}

			@SuppressWarnings("unchecked")
			@Override
			public T findFirst() throws DbException {
				// The entity class must carry @Table, whose name selects the table.
				String table = entityType.getAnnotation(Table.class).name();
				try {
					// 表不存在时没有数据
					Cursor exist = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
							new String[] { table });
					// True only when sqlite_master has a table row with that name.
					boolean hasTable = exist.moveToFirst();
					exist.close();
					if (!hasTable) {
						return null;
					}
					Cursor cursor = database.rawQuery("SELECT * FROM " + table + where + " LIMIT 1",
							value == null ? null : new String[] { String.valueOf(value) });
					return (T) UtilJavaBean.getJavaBean(cursor, entityType);
				} catch (Exception e) {
					// Any failure here, including mapping, reaches the caller as DbException.
					throw new DbException(e);
				}
			}
		};
	}
}
