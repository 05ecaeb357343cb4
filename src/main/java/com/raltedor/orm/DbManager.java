/*
 * Database access contract. selector starts a query on an entity class, where adds one condition,
 * and findFirst runs it. DaoConfig names the database and defaults to Cons.DB_NAME.
 */
package com.raltedor.orm;

import com.raltedor.exception.DbException;
import com.raltedor.utils.Cons;

/**
 * 数据库操作接口
 */
public interface DbManager {

	/** 查询构造：selector(实体类).where(列名, 操作符, 值).findFirst() */
	<T> Selector<T> selector(Class<T> entityType);

	interface Selector<T> {
		Selector<T> where(String columnName, String op, Object value);

		/** 第一条数据，没有返回null */
		T findFirst() throws DbException;
	}

	/**
	 * 数据库配置，默认数据库名Cons.DB_NAME
	 */
	public static class DaoConfig {
		private String dbName = Cons.DB_NAME;

		public DaoConfig() {
		}

		public String getDbName() {
			return dbName;
		}
	}
}
