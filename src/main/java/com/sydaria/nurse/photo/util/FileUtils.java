/*
 * Loads downscaled bitmaps for the image loaders and manages the app's storage folders. getBitmap
 * first decodes the string as a local file path. If that yields nothing, it treats the string as a
 * URL, downloads it into a cache file named from the URL's hash under the root folder, and decodes
 * that file. decodeFile reads the image twice, once for its size and once to decode it with a
 * power-of-two sample factor. getRootDir uses external storage when it is mounted and the app
 * cache directory otherwise.
 */
package com.sydaria.nurse.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.sydaria.nurse.android.base.AppApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

	/**
	 * 加载本地的文件，优先从本地加载
	 * 
	 * @param file
	 *            文件
	 * @param widthSize
	 *            需要显示的宽度大小
	 * @param heightSize
	 *            需要显示的高度大小
	 * @return
	 * @throws java.io.IOException
	 */
	public static Bitmap decodeFile(File file, int widthSize, int heightSize) throws IOException {

		BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(file));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inStream, null, options);
		inStream.close();

		// 查看实际宽度是否大于需要的宽度
		// inSampleSize计算规则 宽高都必须是2的次幂,inSampleSize大于1时对原图进行采样
		int inSampleSize = 0;
		// Halves the size until both sides fit. A 4000x3000 image with a 300x300 target stops at
		// shift 4 (250x187), so inSampleSize becomes 2^4 = 16.
		while ((options.outWidth >> inSampleSize) > widthSize || (options.outHeight >> inSampleSize) > heightSize) {
			inSampleSize++;
		}
		// 需要新的 inputStream
		BufferedInputStream bInStream = new BufferedInputStream(new FileInputStream(file));
		options.inSampleSize = (int) Math.pow(2, inSampleSize);
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeStream(bInStream, null, options);
		bInStream.close();
		return bitmap;
	}

	/**
	 * 获取 Bitmap，先从本地读取，失败时从网络获取
	 * 
	 * @param url
	 * @param widthSize
	 *            需要显示的宽度大小
	 * @param heightSize
	 *            需要显示的高度大小
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap getBitmap(String url, int widthSize, int heightSize) {
		if (url == null)
			return null;
		// 先从本地读取
		Bitmap bitmap = null;
		try {
			// A missing file throws IOException and falls through to the network path. A file that
			// is not an image yields null and does the same.
			bitmap = decodeFile(new File(url), widthSize, heightSize);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (bitmap != null)
			return bitmap;

		File file = getFileFromUrl(url);

		URL imageUrl = null;
		try {
			// A plain file path fails here with MalformedURLException, which is caught below, so
			// the method returns null.
			imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();

			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);


			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();

			conn.disconnect();

			// 再次从本地读取
			bitmap = decodeFile(file, widthSize, heightSize);
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure, including timeouts and disk errors, returns null instead of throwing.
			bitmap = null;
		}
		return bitmap;
	}

	/** 获取根目录 */
	public static File getRootDir() {
		File file;
		String path = "wound_nurse360";
		// The folder is created when absent; getDirFile builds its subfolders under it the same
		// way.
		if (hasSDCard()) {
			file = new File(android.os.Environment.getExternalStorageDirectory(), path);
		} else {
			file = new File(AppApplication.getAppInstance().getCacheDir().getAbsolutePath(), path);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 获取指定的目录
	 * 
	 * @param dir
	 * @return
	 */
	public static File getDirFile(String dir) {
		File root = getRootDir();
		File file = new File(root, dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 根据url获取文件操作对象
	 * 
	 * @param url
	 * @return
	 */
	public static File getFileFromUrl(String url) {
		File file;
		File fileDir = getDirFile("temp_img_cache");
		String fileName = String.valueOf(url.hashCode());
		file = new File(fileDir, fileName);
		return file;
	}

	/** 判断手机是否拥有外存 */
	public static boolean hasSDCard() {
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取分配到虚拟机的最大内存,返回一个数组，下标为0时返回最大内存，下标为1时返回总内存，下标为2时返回空闲内存,返回值单位为 M
	 * 
	 * @return
	 */
	public static long[] getMaxMemory() {
		long totalMemory;
		long maxMemory;
		long freeMemory;
		int length = 3;
		long[] memorySize = new long[length];

		// Values are whole megabytes, truncated: a 200.9 MB heap limit reads as 200.
		long MB = 1024 * 1024;
		maxMemory = Runtime.getRuntime().maxMemory() / MB;
		totalMemory = Runtime.getRuntime().totalMemory() / MB;
		freeMemory = Runtime.getRuntime().freeMemory() / MB;
		memorySize[0] = maxMemory;
		memorySize[1] = totalMemory;
		memorySize[2] = freeMemory;

		return memorySize;
	}

}
