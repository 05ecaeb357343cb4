/*
 * Maps cursor rows onto new instances of a class by reflection. toBean matches each declared field
 * to a column of the same name and reads it with the Cursor getter that fits the field type. The
 * two public methods walk the rows and close the cursor in finally, so the cursor is closed even
 * on failure and the caller must not use it afterwards.
 */
package com.raltedor.utils.sqlite;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 把Cursor的行按字段名转换成javabean，列名与字段名相同
 */
public class UtilJavaBean {

	/** 第一行转成javabean，没有数据返回null */
	public static Object getJavaBean(Cursor cursor, Class<?> clazz) throws Exception {
		try {
			// moveToFirst returns false on an empty cursor, which yields null.
			return cursor.moveToFirst() ? toBean(cursor, clazz) : null;
		} finally {
			cursor.close();
		}
	}

	/** 全部行转成javabean集合 */
	public static List<Object> getJavaBeans(Cursor cursor, Class<?> clazz) throws Exception {
		List<Object> list = new ArrayList<Object>();
		try {
			// moveToNext starts from the cursor's current position. A fresh cursor sits before the
			// first row, so every row is read, and a cursor with no rows gives an empty list.
			while (cursor.moveToNext()) {
				list.add(toBean(cursor, clazz));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static Object toBean(Cursor cursor, Class<?> clazz) throws Exception {
		// Needs an accessible no-argument constructor; getDeclaredFields covers only this class's
		// own fields, not inherited ones.
		Object bean = clazz.newInstance();
		for (Field field : clazz.getDeclaredFields()) {
			int index = cursor.getColumnIndex(field.getName());
			// Missing columns, SQL NULLs and static fields are skipped, leaving the field at the
			// value the constructor gave it.
			if (index < 0 || cursor.isNull(index) || Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			Class<?> type = field.getType();
			if (type == int.class || type == Integer.class) {
				field.set(bean, cursor.getInt(index));
			} else if (type == long.class || type == Long.class) {
				field.set(bean, cursor.getLong(index));
			} else if (type == float.class || type == Float.class) {
				field.set(bean, cursor.getFloat(index));
			} else if (type == double.class || type == Double.class) {
				field.set(bean, cursor.getDouble(index));
			} else if (type == boolean.class || type == Boolean.class) {
				// Only 1 becomes true; 0, 2 or -1 all become false.
				field.set(bean, cursor.getInt(index) == 1);
			} else if (type == byte[].class) {
				field.set(bean, cursor.getBlob(index));
			} else {
				// Any other field type receives the column as a String, and Field.set throws
				// IllegalArgumentException if the field cannot hold one. For example, a column
				// "age" holding 30 reaches an int field through getInt but a String field as "30".
				field.set(bean, cursor.getString(index));
			}
		}
		return bean;
	}
}
