/*
 * Feeds album buckets to an AdapterView, reading every row straight from the static
 * AlbumData.imageBucketList. getView binds a recycled row to a bucket: it shows the bucket's first
 * image through an ImageBitmapAllLoader, or a placeholder when the bucket has no image list, and
 * labels the row with the name and count. Tapping a row puts that bucket's images in
 * ImageBucketItemActivity.dataList and starts that activity with the folder name.
 */
package com.sydaria.nurse.photo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaria.nurse.R;
import com.sydaria.nurse.photo.activity.ImageBucketItemActivity;
import com.sydaria.nurse.photo.util.AlbumData;
import com.sydaria.nurse.photo.util.ImageBitmapAllLoader;
import com.sydaria.nurse.photo.util.ImageItem;

import java.util.ArrayList;

public class BucketAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();
	
	private Context mContext;

	/**
	 * Shared across calls, but getView points it at the current row's holder before each use, so
	 * it carries no state from one row to the next.
	 */
	ViewHolder holder = null;

	private ImageBitmapAllLoader bitmapLoader;

	public BucketAdapter(Context context) {
		super();
		// Both placeholder ids are the same drawable, and cover images are decoded to fit 300 by
		// 300 pixels.
		bitmapLoader = new ImageBitmapAllLoader(context, R.drawable.photo_no_picture, R.drawable.photo_no_picture, 300, 300);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return AlbumData.imageBucketList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_bucket, parent, false);
			holder = new ViewHolder();
			holder.bucketLL = (LinearLayout) convertView.findViewById(R.id.bucketLL);
			holder.bucketImg = (ImageView) convertView.findViewById(R.id.bucketImg);
			holder.bucketNameTv = (TextView) convertView.findViewById(R.id.bucketNameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String picPath;
		
		if (AlbumData.imageBucketList.get(position).imageList != null) {
			picPath = AlbumData.imageBucketList.get(position).imageList.get(0).imagePath;
			String bukectTxt = AlbumData.imageBucketList.get(position).bucketName + "("
					+ AlbumData.imageBucketList.get(position).count + ")";
			holder.bucketNameTv.setText(bukectTxt);
		} else {
			picPath = "android_hybrid_camera_default";
			holder.bucketNameTv.setText(AlbumData.imageBucketList.get(position).bucketName + "("
					+ AlbumData.imageBucketList.get(position).count + ")");
		}
		
		// The sentinel set in the null branch selects the placeholder; a real path goes to the
		// loader with the bucket's first item.
		if (("android_hybrid_camera_default").contains(picPath)) {
			holder.bucketImg.setImageResource(R.drawable.photo_no_picture);
		} else {
			ImageItem item = AlbumData.imageBucketList.get(position).imageList.get(0);
			bitmapLoader.displayImage(item, holder.bucketImg);
		}

		// A fresh listener on each bind ties the click to the position this row shows now.
		holder.bucketLL.setOnClickListener(new ImageViewClickListener(position));

		return convertView;
	}

	private class ViewHolder {
		public LinearLayout bucketLL;
		public ImageView bucketImg;
		public TextView bucketNameTv;
	}

	private class ImageViewClickListener implements View.OnClickListener {
		private int position;

		public ImageViewClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ImageBucketItemActivity.dataList = (ArrayList<ImageItem>) AlbumData.imageBucketList.get(position).imageList;
			Intent intent = new Intent();
			String folderName = AlbumData.imageBucketList.get(position).bucketName;

			intent.putExtra("folderName", folderName);
			intent.setClass(mContext, ImageBucketItemActivity.class);
			mContext.startActivity(intent);
		}
	}

}
