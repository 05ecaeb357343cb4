/*
 * A ViewPager with only the layout constructor, adding no behavior of its own to the image
 * preview.
 */
package com.sydaria.nurse.photo.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片预览的ViewPager
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
