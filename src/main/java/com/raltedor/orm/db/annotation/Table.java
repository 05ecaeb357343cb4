/*
 * Runtime-retained annotation for a class that gives its table name and an optional onCreated
 * statement, which defaults to empty.
 */
package com.raltedor.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /**
     * 表名
     *
     */
    String name();

    /**
     * 创建表之后执行的语句
     *
     */
    String onCreated() default "";
}
