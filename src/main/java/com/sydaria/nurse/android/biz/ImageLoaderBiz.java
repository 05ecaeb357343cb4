/*
 * Loads an image into an ImageView through a listener on the image loader, falling back to a
 * default resource.
 */
package com.sydaria.nurse.android.biz;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.image.core.assist.FailReason;
import com.raltedor.image.core.listener.ImageLoadingListener;

public class ImageLoaderBiz {
	public static void loaderImage(ImageLoader imageLoader,String uri , final ImageView imageAware, final int defaultImage) {
		imageLoader.displayImage(uri, imageAware, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// While loading, the default goes on the view's background rather than its image,
				// so it stays behind the loaded bitmap. Failure or cancellation puts the default
				// in as the image itself.
				view.setBackgroundResource(defaultImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				imageAware.setImageResource(defaultImage);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				imageAware.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				imageAware.setImageResource(defaultImage);
			}
		});
	}
}
