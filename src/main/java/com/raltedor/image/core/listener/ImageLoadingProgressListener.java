package com.raltedor.image.core.listener;

import android.view.View;

/**
 * 图片加载进度监听器
 * 
 */
public interface ImageLoadingProgressListener {
	/**
	 * 图片加载进度更新时调用(NOTE: 如果图片在内存缓存中将不会更新)
	 * 
	 * @param imageUri
	 *            更新进度的图片Uri
	 * @param view 
	 * @param current
	 *            已下载大小
	 * @param total
	 *            图片总大小
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
