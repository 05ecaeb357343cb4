/*
 * Reads every image from MediaStore's external content, most recently modified first, and groups
 * them into ImageBucket entries by album name in first-seen order. The lazily created instance
 * needs init with a Context before getImagesBucketList is called, and that method can return the
 * cached list instead of querying again.
 */
package com.sydaria.nurse.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从MediaStore读取手机图片，按相册分组
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private Context context;
	private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * hasBuildImagesBucketList为true且已读取过时直接返回上次的结果
	 */
	public List<ImageBucket> getImagesBucketList(boolean hasBuildImagesBucketList) {
		// A cached list that came out empty is queried again even when reuse is asked for.
		if (hasBuildImagesBucketList && !bucketList.isEmpty()) {
			return bucketList;
		}
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cur != null) {
			while (cur.moveToNext()) {
				String name = cur.getString(1);
				// Images are grouped by display name only, so two albums with the same name share
				// one bucket.
				ImageBucket bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.imagePath = cur.getString(0);
				bucket.imageList.add(item);
				bucket.count++;
			}
			cur.close();
		}
		// The LinkedHashMap keeps the albums in the order in which their newest image was met.
		bucketList = new ArrayList<ImageBucket>(map.values());
		return bucketList;
	}
}
