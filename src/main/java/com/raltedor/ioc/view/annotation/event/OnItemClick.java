/*
 * Method-level id of a list view. Its item clicks call the annotated method with the four listener
 * arguments.
 */
package com.raltedor.ioc.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列表项点击事件，方法参数为(AdapterView, View, int, long)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	int value();
}
