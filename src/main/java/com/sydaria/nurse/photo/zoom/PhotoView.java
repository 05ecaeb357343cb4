/*
 * An ImageView that fits the whole image inside its bounds and centers it, set once when it is
 * built.
 */
package com.sydaria.nurse.photo.zoom;

import android.content.Context;
import android.widget.ImageView;

/**
 * 预览大图的图片控件
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
