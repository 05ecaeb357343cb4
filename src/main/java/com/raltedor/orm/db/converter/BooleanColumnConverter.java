/*
 * Stores Boolean fields in SQLite INTEGER columns as 1 or 0, and keeps null as null in both
 * directions.
 */
package com.raltedor.orm.db.converter;

import android.database.Cursor;

import com.raltedor.orm.db.sqlite.ColumnDbType;

/**
 *
 * boolean 字段转换器
 *
 */
public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Only exactly 1 reads as true, so 0, 2 or any other integer reads as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Object fieldValue2DbValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;

    }
}
