/*
 * Holds the album list in a static field shared by the adapters. init rebuilds that list in place
 * from AlbumHelper, so references held elsewhere see the new content, clearing it first so
 * repeated calls don't duplicate buckets, and it records a home class.
 */
package com.sydaria.nurse.photo.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlbumData {

    public static List<ImageBucket> imageBucketList = new ArrayList<ImageBucket>();
    public static Class<?> mHomeClass;

    public static void init(Context context, boolean hasBuildImagesBucketList,Class<?> homeClass) {

        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(context);

        imageBucketList.clear();
        imageBucketList.addAll(helper.getImagesBucketList(hasBuildImagesBucketList));
        mHomeClass = homeClass;

    }

}
