/*
 * Resolves directories under external storage or the app cache directory, and reports heap sizes
 * in megabytes.
 */
package com.sydaria.nurse.android.utils;

import android.content.Context;
import android.os.Environment;

import com.raltedor.utils.LogUtils;
import com.sydaria.nurse.android.base.AppApplication;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class TakePhotoUtils {

	/***
	 * 有sd卡时在sd卡下创建目录，否则在应用缓存目录下创建
	 */
	public static File makeFile(String filePath) throws MalformedURLException, IOException {
		File tempFile = null;
		// mkdirs turns every segment of filePath into a directory; a failed mkdirs is only logged,
		// and the File is returned either way.
		if (hasSDCard()) {
			File sd = Environment.getExternalStorageDirectory();
			tempFile = new File(sd, filePath);
		} else {
			Context context=AppApplication.getAppInstance();
			tempFile = new File(context.getCacheDir().getAbsolutePath(), filePath);
		}
		if (!tempFile.exists()) {
			boolean isOk = tempFile.mkdirs();
			LogUtils.d("UtilFileCache", "文件创建结果：" + isOk);
		} else {
			LogUtils.d("UtilFileCache", "文件存在");
		}
		return tempFile;
	}

	/**
	 * 是否存在sd卡
	 */
	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only or removed storage returns false and makeFile
		// falls back to the cache directory.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * 获取内存大小（MB）：最大、已分配、空闲
	 */

	public static long[] getMaxMemory() {

		long[] result = new long[3];

		// Index 0 is the max heap, 1 the allocated heap and 2 its free part; integer division
		// truncates, so 268435456 bytes gives 256.
		result[0] = Runtime.getRuntime().maxMemory() / 1024 / 1024;

		result[1] = Runtime.getRuntime().totalMemory() / 1024 / 1024;

		result[2] = Runtime.getRuntime().freeMemory() / 1024 / 1024;
		return result;

	}
}
