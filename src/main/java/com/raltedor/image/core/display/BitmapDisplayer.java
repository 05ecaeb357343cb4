package com.raltedor.image.core.display;

import android.graphics.Bitmap;

import com.raltedor.image.core.assist.LoadedFrom;
import com.raltedor.image.core.imageaware.ImageAware;

/**
 * 显示一个bitmap
 */
public interface BitmapDisplayer {

	/**
	 * 显示一个Bitmap到ImageAware实体中
	 * 
	 * @param bitmap
	 *            需要显示的Bitmap对象
	 * @param imageAware
	 *            {@linkplain ImageAware 具有图片的视图}
	 * @param loadedFrom
	 *            图片加载的来源，可以查看 {@link LoadedFrom}
	 */
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
