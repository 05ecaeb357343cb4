package com.raltedor.orm.db.converter;

import android.database.Cursor;

import com.raltedor.orm.db.sqlite.ColumnDbType;

/**
 *
 * 字段值和数据库值转换接口
 * <p/>
 *
 */
public interface ColumnConverter<T> {

    /**
     * 把字段值转化为数据库中的值
     *
     */
    Object fieldValue2DbValue(T fieldValue);

    /**
     * 获取字段值
     *
     */
    T getFieldValue(final Cursor cursor, int index);

    /**
     * 获取字段在数据库中的类型
     *
     */
    ColumnDbType getColumnDbType();
}
