package com.raltedor.image.core.imageaware;

/**
 * 具有图片的视图(由BitmapDisplayer显示图片)
 */
public interface ImageAware {
}
