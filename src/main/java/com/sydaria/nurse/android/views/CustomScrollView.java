/*
 * A ScrollView that has only the XML constructor and adds no behavior of its own.
 */
package com.sydaria.nurse.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包含ListViewForScrollView的滚动视图
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
