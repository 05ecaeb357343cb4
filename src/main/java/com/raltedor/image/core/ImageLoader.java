/*
 * Loads images into ImageView widgets from a memory cache, then a disk cache, then the source
 * itself. displayImage records the URI as the view's latest request and serves a memory hit
 * immediately. Otherwise it loads on one of three worker threads, where load fills the disk cache
 * and decodes from the cached file. The result is posted to the main thread, and show drops it if
 * the view has since been given another URI. init must supply the disk cache before the first
 * load.
 */
package com.raltedor.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.raltedor.cache.disc.DiskCache;
import com.raltedor.cache.memory.MemoryCache;
import com.raltedor.cache.memory.impl.WeakMemoryCache;
import com.raltedor.image.core.assist.FailReason;
import com.raltedor.image.core.assist.FailReason.FailType;
import com.raltedor.image.core.listener.ImageLoadingListener;
import com.raltedor.image.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器(单例)：先查内存缓存，再查磁盘缓存，最后从网络或本地文件读取。
 * 读取在后台线程进行，图片在主线程设置到视图上。
 */
public class ImageLoader {

	private static ImageLoader instance;

	private final MemoryCache memoryCache = new WeakMemoryCache();
	private DiskCache diskCache;
	/**
	 * At most three images are fetched at once, and further requests wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	// 每个视图最后请求的Uri；列表复用视图后，旧的请求不再显示
	private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 设置磁盘缓存，须在显示图片前调用
	 */
	public void init(DiskCache diskCache) {
		this.diskCache = diskCache;
	}

	public void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, null);
	}

	public void displayImage(final String uri, final ImageView imageView, final ImageLoadingListener listener) {
		// Recorded first, so an older request for this view that finishes later is treated as
		// cancelled in show.
		views.put(imageView, uri);
		if (listener != null) {
			listener.onLoadingStarted(uri, imageView);
		}
		Bitmap cached = memoryCache.get(uri);
		if (cached != null) {
			// A memory hit is shown synchronously on the calling thread, so the listener gets
			// start and complete within this one call.
			show(uri, imageView, cached, null, listener);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				FailReason failReason = null;
				try {
					bitmap = load(uri);
					// decodeFile returns null for data it cannot decode, and that case is reported
					// as a decoding error with no cause.
					if (bitmap == null) {
						failReason = new FailReason(FailType.DECODING_ERROR, null);
					} else {
						// Only successful bitmaps are cached, so a failed URI is fetched again on
						// its next request.
						memoryCache.put(uri, bitmap);
					}
				} catch (IOException e) {
					failReason = new FailReason(FailType.IO_ERROR, e);
				}
				final Bitmap loaded = bitmap;
				final FailReason reason = failReason;
				handler.post(new Runnable() {
					@Override
					public void run() {
						show(uri, imageView, loaded, reason, listener);
					}
				});
			}
		});
	}

	private void show(String uri, ImageView imageView, Bitmap bitmap, FailReason failReason, ImageLoadingListener listener) {
		// TextUtils.equals treats two nulls as equal. A result is applied only while it still
		// matches the URI recorded for this view.
		if (!TextUtils.equals(uri, views.get(imageView))) {
			// 视图已改为显示别的图片
			if (listener != null) {
				listener.onLoadingCancelled(uri, imageView);
			}
		} else if (bitmap == null) {
			if (listener != null) {
				listener.onLoadingFailed(uri, imageView, failReason);
			}
		} else {
			imageView.setImageBitmap(bitmap);
			if (listener != null) {
				listener.onLoadingComplete(uri, imageView, bitmap);
			}
		}
	}

	/**
	 * 没有磁盘缓存文件时先读取保存到磁盘缓存，再从文件解码
	 */
	private Bitmap load(String uri) throws IOException {
		File file = diskCache.get(uri);
		// With no cached file, the source is streamed into the disk cache. The bitmap is always
		// decoded from the cache file path, never from the source stream.
		if (!file.exists()) {
			InputStream in = open(uri);
			try {
				diskCache.save(uri, in, null);
			} finally {
				IoUtils.closeSilently(in);
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * http://、file:// 的Uri，或本地文件路径
	 */
	private InputStream open(String uri) throws IOException {
		// A leading '/' means a local path. Anything else is opened as a URL.
		return uri.startsWith("/") ? new FileInputStream(uri) : new URL(uri).openStream();
	}

	/**
	 * 清除内存缓存
	 */
	public void clearMemoryCache() {
		memoryCache.clear();
	}

	/**
	 * 清除磁盘缓存
	 */
	public void clearDiskCache() {
		diskCache.clear();
	}
}
