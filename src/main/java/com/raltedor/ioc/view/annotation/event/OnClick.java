/*
 * Method-level list of view ids. Each view found gets a click listener that calls the annotated
 * method.
 */
package com.raltedor.ioc.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件，方法参数为被点击的View
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
