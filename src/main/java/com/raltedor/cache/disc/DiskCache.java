/*
 * Contract for a disk-backed cache keyed by image URI: files can be looked up, written from a
 * stream or a bitmap, removed one by one, or cleared together.
 */
package com.raltedor.cache.disc;

import android.graphics.Bitmap;

import com.raltedor.image.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Cache可以保存文件到磁盘保存的接口
 */
public interface DiskCache {

    File getDirectory();

    File get(String imageUri);

    boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener)
            throws IOException;

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    boolean remove(String imageUri);

    void close();

    void clear();

}
