package com.sydaria.nurse.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps on five worker threads and caches them by path. It prefers the thumbnail, falls
 * back to the full image, and flags items that never load.
 */
public class ImageBitmapAllLoader {

	private LruCache<String, Bitmap> mMemoryCache;

	private ExecutorService executorService;

	private Handler handler = new Handler();

	private int noPicResId;
	private int defaultPicResId;

	private int mWidthSize;
	private int mHeightSize;

	public ImageBitmapAllLoader(Context context, int noPicResId, int defaultPicResId, int widthSize, int heightSize) {
		this.noPicResId = noPicResId;
		this.defaultPicResId = defaultPicResId;
		mWidthSize = widthSize;
		mHeightSize = heightSize;

		executorService = Executors.newFixedThreadPool(5);
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// The cache budget is one eighth of the maximum heap, in KB. For example, a 256 MB heap
		// gives 262144 / 8 = 32768 KB.
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are measured in KB, the same unit as the budget.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}

		};
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public void displayImage(ImageItem imageItem, ImageView imageView) {
		String url = null;
		if (!TextUtils.isEmpty(imageItem.thumbnailPath)) {
			url = imageItem.thumbnailPath;
		} else if (!TextUtils.isEmpty(imageItem.imagePath)) {
			url = imageItem.imagePath;
		}
		// The tag always names the url now shown, so a load still running for an earlier url is dropped.
		imageView.setTag(url);
		// With no usable path at all, the item is marked invalid at once and no load is started.
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultPicResId);
			imageItem.invalidImage = true;
		} else {
			Bitmap bitmap = mMemoryCache.get(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				loadImageBitmap(url, imageItem, imageView);
				imageView.setImageResource(defaultPicResId);
			}
		}
	}

	private void loadImageBitmap(String url, ImageItem imageItem, ImageView imageView) {
		LoadImageBitmapModel model = new LoadImageBitmapModel(url, imageItem, imageView);

		// The tag records the latest url requested for this view. Results for an older url are
		// dropped after a view is recycled.
		imageView.setTag(url);
		executorService.submit(new LoadImageBitmap(model));
	}

	private void setImageViewBitmap(final Bitmap bitmap, final LoadImageBitmapModel model) {
		// This check runs on the worker thread. The view itself is changed only through the
		// handler, on the thread that built this loader.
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

				// A failed thumbnail is retried with the full image path, on the handler's thread and
				// only while the view still waits for this thumbnail. The retry sets the view's tag
				// to the new path.
				if (model.url.equals(model.imageItem.thumbnailPath)) {
					if (bitmap != null) {
						mMemoryCache.put(model.url, bitmap);
						setImageViewBitmap(bitmap, model);
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (!notEqualsUrlInImageView(model)) {
									loadImageBitmap(model.imageItem.imagePath, model.imageItem, model.imageView);
								}
							}
						});
					}
				} else if (model.url.equals(model.imageItem.imagePath)) {
					// A null full-image result shows noPicResId and marks the item invalid, so
					// the grid will refuse to select it.
					setImageViewBitmap(bitmap, model);
					if (bitmap == null) {
						model.imageItem.invalidImage = true;
					} else {
						mMemoryCache.put(model.url, bitmap);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private class LoadImageBitmapModel {
		private String url;
		private ImageItem imageItem;
		private ImageView imageView;

		public LoadImageBitmapModel(String url, ImageItem imageItem, ImageView imageView) {
			super();
			this.url = url;
			this.imageItem = imageItem;
			this.imageView = imageView;
		}

	}

}
