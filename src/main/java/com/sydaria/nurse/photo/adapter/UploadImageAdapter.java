/*
 * List adapter over Bimp.tempSelectBitmap. It shows one cell per chosen image, loaded at 300x300
 * by ImageBitmapLoader, plus one add-picture cell while fewer than Constants.UPLOAD_IMAGES_NUM
 * images are chosen. update only notifies the view, so callers change the shared list first.
 */
package com.sydaria.nurse.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.photo.util.Bimp;
import com.sydaria.nurse.photo.util.ImageBitmapLoader;

/**
 * 已选图片加末尾的添加按钮(未满9张时)
 */
public class UploadImageAdapter extends BaseAdapter {

	private Context mContext;
	private ImageBitmapLoader bitmapLoader;

	public UploadImageAdapter(Context context) {
		mContext = context;
		bitmapLoader = new ImageBitmapLoader(context, R.drawable.photo_no_picture, R.drawable.photo_no_picture, 300, 300);
	}

	/** 按Bimp.tempSelectBitmap刷新 */
	public void update() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = Bimp.tempSelectBitmap.size();
		// With a limit of 9 and 4 images chosen, the count is 5; with 9 chosen it is 9 and the add
		// cell disappears.
		return size < Constants.UPLOAD_IMAGES_NUM ? size + 1 : size;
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
		View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_upload_image, parent, false);
		ImageView img = (ImageView) v.findViewById(R.id.imageView);
		// The extra cell sits right after the last image, at the index equal to the list size.
		if (position == Bimp.tempSelectBitmap.size()) {
			img.setImageResource(R.drawable.photo_addpic_unfocused);
		} else {
			bitmapLoader.displayImage(Bimp.tempSelectBitmap.get(position).getImagePath(), img);
		}
		return v;
	}
}
