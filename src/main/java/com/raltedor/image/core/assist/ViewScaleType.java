/*
 * Reduces an ImageView's scale type to two cases: fit the whole image inside the view, or crop it
 * to fill the view.
 */
package com.raltedor.image.core.assist;

import android.widget.ImageView;

/**
 * 设定给ImageAware对象的缩放类型
 *
 * @see ImageAware
 */
public enum ViewScaleType {
	/**
	 * 调整图片使其完全包含到目标容器（剧中），不被裁剪，因此显示整个图像。这可能导致没有填满目标视图的空间
	 */
	FIT_INSIDE,

	/**
	 * 整个图像缩放到目标尺寸（居中），并继续缩小尺寸直到视图完全填满(保持目标视图高度不变)，这意味着可能会裁剪图像，
	 * 也可以是显示不完全。
	 */
	CROP;

	/**
	 * 通过ImageView获得ViewScaleType的方法
	 * @param imageView
	 *            用来获得ViewScaleType的视图
	 */
	public static ViewScaleType fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			case MATRIX:
			case CENTER:
			case CENTER_CROP:
			// MATRIX, CENTER, CENTER_CROP and any scale type not listed above all yield CROP.
			default:
				return CROP;
		}
	}
}
