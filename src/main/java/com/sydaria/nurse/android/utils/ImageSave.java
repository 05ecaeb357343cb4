/*
 * Shrinks photos into JPEG-recompressed bitmaps and writes bitmaps to JPEG files; saveImgFile
 * builds on saveBitmapFile and turns its IOException into a null result.
 */
package com.sydaria.nurse.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class ImageSave {

	/**
	 * 取小图片：按不超过800像素的边长采样，再以质量quality压缩
	 */
	public static Bitmap getSmallBitmap(String path, int quality) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode reads the width and height without allocating pixels, so the sample
		// size can be chosen first.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = 1;
		// The size doubles until the longer side divided by it is at most 800. For a 3000x2000
		// image, 3000/2 gives 1500 and 3000/4 gives 750, so size is 4 and the image decodes at
		// about 750x500.
		while (Math.max(options.outWidth, options.outHeight) / size > 800) {
			size *= 2;
		}
		options.inSampleSize = size;
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] b = out.toByteArray();
		// Decoding the compressed bytes again makes the returned bitmap carry the quality loss of
		// the JPEG step.
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/**
	 * 保存为jpg文件
	 */
	public static void saveBitmapFile(Bitmap bm, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 保存到缓存目录下的 fileName.jpg，失败时返回null
	 */
	public static File saveImgFile(Context context, Bitmap bm, String fileName) {
		File file = new File(context.getCacheDir(), fileName + ".jpg");
		try {
			saveBitmapFile(bm, file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
