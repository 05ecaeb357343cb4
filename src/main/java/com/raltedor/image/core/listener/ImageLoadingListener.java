package com.raltedor.image.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.raltedor.image.core.assist.FailReason;

/**
 * 图片加载监听器
 *
 */
public interface ImageLoadingListener {
	/**
	 * 图片加载开始
	 * 
	 * @param imageUri
	 *            已经开始加载图片的Uri
	 * @param view 
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * 加载失败，失败原因有{@link FailReason}指出
	 * 
	 * @param imageUri
	 *            加载失败图片的Uri
	 * @param failReason
	 *            {@link FailReason}对象用来向用户解释错误情况
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * 图片加载完成
	 * 
	 * @param imageUri
	 *            加载完成的图片Uri
	 * @param loadedImage
	 *            新加载的图片Bitmap对象
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * 图片加载被取消
	 * 
	 * @param imageUri
	 *            图片Uri
	 */
	void onLoadingCancelled(String imageUri, View view);
}
