/*
 * Loads bitmaps by path or URL into ImageViews on a pool of five threads and caches the results in
 * memory. displayImage tags the view with the URL. It then shows a cached bitmap at once, or shows
 * a placeholder while LoadImageBitmap fetches the image through FileUtils.getBitmap. The result is
 * posted to the handler and applied only if the view's tag still equals the URL, so a recycled
 * view does not receive an older image.
 */
package com.sydaria.nurse.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageBitmapLoader {

	private LruCache<String, Bitmap> mMemoryCache;

	private ExecutorService executorService;

	/**
	 * Bound to the looper of the thread that builds the loader; posted results run there.
	 */
	private Handler handler = new Handler();

	private int noPicResId;
	private int defaultPicResId;

	private int mWidthSize;
	private int mHeightSize;
	
	public ImageBitmapLoader(Context context, int noPicResId, int defaultPicResId, int widthSize, int heightSize) {
		this.noPicResId = noPicResId;
		this.defaultPicResId = defaultPicResId;
		mWidthSize = widthSize;
		mHeightSize = heightSize;

		executorService = Executors.newFixedThreadPool(5);
		// The cache budget is an eighth of the heap limit in KB: a 256 MB limit gives 262144 / 8 =
		// 32768 KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are in KB to match the cache budget.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}

		};
	}

	/**
	 * An existing entry for the key is kept, not replaced.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public void displayImage(String url, ImageView imageView) {
		// The tag always names the url now shown, so a load still running for an earlier url is dropped.
		imageView.setTag(url);
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			loadImageBitmap(url, imageView);
			// The placeholder is set after the task is submitted. A finished task posts its result
			// to the handler, so when this runs on the handler's thread the loaded image still
			// lands after the placeholder.
			imageView.setImageResource(defaultPicResId);
		}
	}

	private void loadImageBitmap(String url, ImageView imageView) {
		LoadImageBitmapModel model = new LoadImageBitmapModel(url, imageView);

		imageView.setTag(url);
		executorService.submit(new LoadImageBitmap(model));
	}

	private void setImageViewBitmap(final Bitmap bitmap, final LoadImageBitmapModel model) {
		// The first check skips the post when the view has already moved on to another URL; a null
		// bitmap shows noPicResId.
		if (!notEqualsUrlInImageView(model)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// checked again here: the view may have been given another url since
					if (notEqualsUrlInImageView(model)) return;
					if (bitmap != null) {
						model.imageView.setImageBitmap(bitmap);
					} else {
						model.imageView.setImageResource(noPicResId);
					}
				}
			});
		}
	}

	/**
	 * imageView不是同一个url
	 * 
	 * @param model
	 * @return
	 */
	boolean notEqualsUrlInImageView(LoadImageBitmapModel model) {
		String tag = (String) model.imageView.getTag();
		return tag == null || !tag.equals(model.url);
	}

	class LoadImageBitmap implements Runnable {

		LoadImageBitmapModel model;

		LoadImageBitmap(LoadImageBitmapModel model) {
			this.model = model;
		}

		@Override
		public void run() {
			try {
				Bitmap bitmap = FileUtils.getBitmap(model.url, mWidthSize, mHeightSize);
				if (bitmap != null) {
					mMemoryCache.put(model.url, bitmap);
				}
				setImageViewBitmap(bitmap, model);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private class LoadImageBitmapModel {
		private String url;
		private ImageView imageView;

		public LoadImageBitmapModel(String url, ImageView imageView) {
			super();
			this.url = url;
			this.imageView = imageView;
		}

	}

}
