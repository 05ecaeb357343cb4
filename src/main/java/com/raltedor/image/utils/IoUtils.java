/*
 * Stream helpers: copyStream copies in 32 KB chunks and reports progress after each chunk, and
 * closeSilently closes while ignoring IOException.
 */
package com.raltedor.image.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作工具
 */
public final class IoUtils {

	/**
	 * 复制进度监听
	 */
	public interface CopyListener {
		/**
		 * @return false 中止复制
		 */
		boolean onBytesCopied(int current, int total);
	}

	/**
	 * 复制流，监听中止时返回false
	 */
	public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener) throws IOException {
		// total is whatever available() reports before copying, which for many streams is not the
		// full length.
		int total = is.available();
		int current = 0;
		byte[] buffer = new byte[32 * 1024];
		int count;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
			current += count;
			if (listener != null && !listener.onBytesCopied(current, total)) {
				// Stopping early skips the flush. The caller decides what happens to the partial
				// output, and UnlimitedDiskCache deletes it.
				return false;
			}
		}
		os.flush();
		return true;
	}

	public static void closeSilently(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}
}
