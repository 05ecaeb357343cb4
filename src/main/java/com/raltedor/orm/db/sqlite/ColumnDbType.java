/*
 * SQLite storage types for columns. Only INTEGER is defined.
 */
package com.raltedor.orm.db.sqlite;

/**
 * SQLite列的存储类型
 */
public enum ColumnDbType {
	INTEGER
}
