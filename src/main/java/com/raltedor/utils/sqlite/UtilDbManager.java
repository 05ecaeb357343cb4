package com.raltedor.utils.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

/**
 * Every call opens the shared database through UtilDbBase. Most calls close it before returning;
 * the cursor-returning selects leave it open.
 */
public class UtilDbManager {
	/**
	 * Static, so all instances share whichever handle the last call opened.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * 数据库执行写操作的时，只写出表名和括号内的参数，   <br>
	 * 要插入的字段个数，顺序一致，数量一致！<p>
	 * 执行增加
	 * 
	 * @param sql
	 *            插入的sql语句，只能为 动态【insert into title_table 】 sql命令 <br>
	 * @param object
	 *            要插入的字段(请注意要与表字段的顺序一一对应)
	 */
	public void insert(String sql, Object[] object) {
		database = UtilDbBase.openWrite();
		database.execSQL(sql, object);
		// Closing here lets the next openWrite find the cache closed and reopen it.
		database.close();
	}

	/**
	 * 数据库执行写操作的时，只写出表名和括号内的参数，   <br>
	 * 要插入的字段个数，顺序一致，数量一致！<p>
	 * 批量插入
	 * @param sql
	 *            插入的sql语句，只能为 动态【insert into title_table 】 sql命令 <br>
	 * @param list
	 *            多条Object[] 实例对象 集合
	 */
	public void insert(String sql, List<Object[]> list) {
		// All rows go into one transaction. If any row throws SQLException,
		// setTransactionSuccessful is skipped and endTransaction rolls back every row. The error
		// is logged and thrown on to the caller. An empty list commits
		// nothing.
		try {
			database = UtilDbBase.openWrite();
			database.beginTransaction(); // 手动设置开始事务
			for (Object[] object : list) {
				database.execSQL(sql, object);
			}
			database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (SQLException e) {
			Log.d("sql", "com.pxy.androidpt.util  事物执行出错 回滚");
			e.printStackTrace();
			throw e; // 回滚后告知调用者没有保存
		} finally {
			database.endTransaction(); // 处理完成
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 批量增删改的事务处理实例方法，请保证sqls与list集合的长度和先后关系一致
	 * 例如数组sqls[] = {"select * from title_table where date_id = ?", "insert into title_table(问题类别id) values(?)"};
	 * list为2个对象数组的集合，必须有2条执行list.get()返回的长度为2的数组对象
	 * @param sqls  SQL语句数组
	 * @param list  set方法赋值的对象数组集合
	 */
	public void CRUDTransaction(String[] sqls, List<Object[]> list) {
		// sqls[i] runs with list.get(i) inside one transaction, rolled back as a whole on
		// SQLException, which is thrown on to the caller. If the lengths differ, nothing runs and
		// only an error is logged.
		if(sqls.length==list.size()){
			try {
				database = UtilDbBase.openWrite();
				database.beginTransaction(); // 手动设置开始事务
				for (int i = 0; i < sqls.length; i++) {
					database.execSQL(sqls[i], list.get(i));
				}
				database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				Log.d("sql", "com.pxy.androidpt.util  事物执行出错 回滚");
				e.printStackTrace();
				throw e; // 回滚后告知调用者没有保存
			} finally {
				database.endTransaction(); // 处理完成
				if (database != null) {
					database.close();
				}
			}
		}else{
			Log.e("UtilDbManager","sqls与list长度无法匹配");
		}
	}

	/**
	 * 执行更新 
	 * 
	 * @param sql
	 *            一条动态【更新数据的sql语句】 sql命令，<br>
	 * @param object
	 *            要更新的字段，实列对象数组<br>
	 */
	public void update(String sql, Object[] object) {
		database = UtilDbBase.openWrite();
		database.execSQL(sql, object);
		if (database != null) {
			database.close();
		}
	}

	/**
	 * 执行删除<p>
	 * ID既为主键，请确保id为int类型
	 * @param sql
	 *            删除语句，后面拼接 in(?,?...)
	 * @param ids
	 *            将要删除的ID，实列对象数组<br>
	 */
	public void delete(String sql, Integer... ids) {
		database = UtilDbBase.openWrite();
		// With no ids, nothing is executed. For example, ids 3 and 7 give sql + " in(?,?)".
		if (ids.length > 0) {
			// 删除的条件
			StringBuilder sb = new StringBuilder();
			for (Integer i : ids) {
				sb.append('?').append(',');
			}
			// Drops the trailing comma.
			sb.deleteCharAt(sb.length() - 1); 
			database.execSQL(sql + " in(" + sb + ")",ids);
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 执行查询<p>
	 * 使用javabean传输对象
	 * @param sql
	 *            一条静态【查询数据的sql语句】 sql命令
	 * @param selectionArgs
	 *            要查询的字段，实列对象数组<br>
	 * 使用“javabean”封装数据
	 * @param Class
	 *           class对象
	 */
	@SuppressWarnings({ "unchecked", "hiding" })
	public <T> T select(String sql, String[] selectionArgs, Class<?> Class) {
		database = UtilDbBase.openWrite();
		T list = null;
		Cursor cursor = database.rawQuery(sql,
				selectionArgs);
		try {
			// If conversion fails, the error is logged and null is returned.
			try {
				// 将cusor 转换成javabean
				list = (T) UtilJavaBean.getJavaBean(cursor, Class);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("sqlite", "cursor转成List集合出错  com.pxy.androidpt.util");
			}
		} finally {
			 // 关闭资源
			if (database != null) {
				database.close();
			}
		}
		return list;
	}
	
	/**
	 * 执行查询<p>
	 * 使用javabean传输对象
	 * @param sql
	 *            一条静态【查询数据的sql语句】 sql命令
	 * @param selectionArgs
	 *            要查询的字段，实列对象数组<br>
	 * 使用“javabean”封装数据
	 * @param Class
	 *           class对象
	 */
	@SuppressWarnings({ "unchecked", "hiding" })
	public <T> List<T> selects(String sql, String[] selectionArgs,Class<?> Class){
		database = UtilDbBase.openWrite();
		List<T> list = null;
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		try {
			// If conversion fails, null is returned, not an empty list.
			try {
				// 将cusor 转换成List <T>集合数据(借助于javabean)
				list = (List<T>) UtilJavaBean.getJavaBeans(cursor,Class);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("sqlite", "cursor转成List集合出错  com.pxy.androidpt.util");
			}
		} finally {
			 // 关闭资源
			if (database != null) {
				database.close();
			}
		}
		return list;
	}

	/**
	 * 执行查询<p>
	 * 使用javabean传输对象
	 * @param tableName
	 *            表名
	 * @param startResult
	 *            第几行
	 * @param maxResult
	 *            每页最大显示多少条数据
	 * @param Class
	 *           class对象
	 */
	@SuppressWarnings({ "unchecked", "hiding" })
	public <T> List<T> select(String tableName, int startResult,
			int maxResult, Class<?> Class) {
		database = UtilDbBase.openWrite();
		List<T> list = null;
		// SQLite "limit ?,?" takes the offset first, then the count: startResult 20 and maxResult
		// 10 give rows 21 to 30. tableName is concatenated rather than bound because a table name
		// cannot be a parameter.
		Cursor cursor = database.rawQuery("select * from "
						+ tableName + "  limit ?,?",
				new String[] { String.valueOf(startResult),
						String.valueOf(maxResult) });
		try {
			try {
				// 将cusor 转换成List <T>集合数据(借助于javabean)
				list = (List<T>) UtilJavaBean.getJavaBeans(cursor,Class);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("sqlite", "cursor转成List集合出错  com.pxy.androidpt.util");
			}
		} finally {
			 // 关闭资源
			if (database != null) {
				database.close();
			}
		}
		return list;
	}

	/**
	 * 执行查询<p>
	 * 使用Cursor获取对象
	 * @param tableName
	 *            表名
	 * @param startResult
	 *            第几行
	 * @param maxResult
	 *            每页显示的数据条数
	 */
	public Cursor select(String tableName, int startResult, int maxResult) {
		// The database stays open because the returned cursor reads from it. Close both with
		// dbClose.
		database = UtilDbBase.openWrite();
		return database.rawQuery("select * from "
						+ tableName + "  limit ?,?",
				new String[] { String.valueOf(startResult),
						String.valueOf(maxResult) });
	}

	/**
	 * 执行查询<p>
	 * 使用Cursor获取对象
	 * @param columns
	 *            表名字段构成的数组
	 * @param tableName
	 *            表名
	 * @param startResult
	 *            第几行
	 * @param maxResult
	 *            每页显示的数据条数
	 */
	public Cursor select(String[] columns, String tableName, int startResult,
			int maxResult) {
		database = UtilDbBase.openWrite();
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		// columns must be non-empty. For example, {"id","text"} builds "select id, text from T
		// limit ?,?".
		for (String column : columns) {
			sql.append(column).append(", ");
		}
		// 去掉末尾的 ", "
		sql = sql.delete(sql.length() - 2, sql.length());
		sql.append(" from ").append(tableName).append(" ").append("limit ?,?");
		return database
				.rawQuery(
				sql.toString(),
						new String[] { String.valueOf(startResult),
								String.valueOf(maxResult) });
	}

	/**
	 * 查询表的总条数
	 * @param tableName
	 *            表名
	 */
	public int count(String tableName) {
		int sum = 0;
		database = UtilDbBase.openWrite();
		Cursor cursor = database.rawQuery(
					"select count(*) from "
						+ tableName, null);
		// An empty result leaves sum at 0.
		if (cursor.moveToNext()) {
			sum = cursor.getInt(0); // 获取总条数
		}
		this.dbClose(cursor);
		return sum;
	}

	/**
	 * 关闭资源
	 * @param cursor
	 */
	public void dbClose(Cursor cursor) {
		// Closes the cursor before closing the shared database it reads from.
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
	}

}
