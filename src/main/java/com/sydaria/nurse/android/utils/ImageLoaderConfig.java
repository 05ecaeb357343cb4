/*
 * Configures the ImageLoader singleton with a disk cache that has no size limit;
 * TakePhotoUtils.hasSDCard decides whether the cache root is external storage or the app's own
 * cache directory.
 */
package com.sydaria.nurse.android.utils;

import android.content.Context;
import android.os.Environment;

import com.raltedor.cache.disc.impl.UnlimitedDiskCache;
import com.raltedor.image.core.ImageLoader;

import java.io.File;

public class ImageLoaderConfig {

	/**
	 * 初始化图片加载器，有sd卡时磁盘缓存放在sd卡下的cacheDir目录，否则在应用缓存目录下
	 */
	public static void initImageLoader(Context context, String cacheDir) {
		File root = TakePhotoUtils.hasSDCard() ? Environment.getExternalStorageDirectory() : context.getCacheDir();
		ImageLoader.getInstance().init(new UnlimitedDiskCache(new File(root, cacheDir)));
	}
}
