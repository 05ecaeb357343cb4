/*
 * Stores one file per image URI directly under a single directory, with no size limit and no
 * eviction. get maps a URI to a path using the file name generator. Both save methods write to a
 * sibling .tmp file and then call commit, which either renames it into place or deletes it. As a
 * result, get(uri).exists() is only true for a file that was written completely.
 */
package com.raltedor.cache.disc.impl;

import android.graphics.Bitmap;

import com.raltedor.cache.disc.DiskCache;
import com.raltedor.cache.disc.naming.FileNameGenerator;
import com.raltedor.cache.disc.naming.HashCodeFileNameGenerator;
import com.raltedor.image.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 不限大小的磁盘缓存，每个Uri一个文件
 */
public class UnlimitedDiskCache implements DiskCache {

	private final File cacheDir;
	/**
	 * The generator is fixed. If it changed, files saved under the old names would no longer be
	 * reached by get or remove, though clear would still delete them.
	 */
	private final FileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();

	public UnlimitedDiskCache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	@Override
	public File getDirectory() {
		return cacheDir;
	}

	@Override
	public File get(String imageUri) {
		return new File(cacheDir, fileNameGenerator.generate(imageUri));
	}

	@Override
	public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
		// 先写临时文件，写完再改名，未写完的文件不会被当作缓存
		File file = get(imageUri);
		File tmp = new File(file.getPath() + ".tmp");
		// mkdirs runs on every save, so a directory removed after construction is recreated before
		// the FileOutputStream opens.
		cacheDir.mkdirs();
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
		boolean saved;
		try {
			saved = IoUtils.copyStream(imageStream, os, listener);
		} finally {
			IoUtils.closeSilently(os);
		}
		return commit(tmp, file, saved);
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		File file = get(imageUri);
		File tmp = new File(file.getPath() + ".tmp");
		cacheDir.mkdirs();
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
		boolean saved;
		try {
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			IoUtils.closeSilently(os);
		}
		return commit(tmp, file, saved);
	}

	/**
	 * Returns true only when the write succeeded and the rename worked. In every other case the
	 * partial .tmp file is deleted.
	 */
	private boolean commit(File tmp, File file, boolean saved) {
		if (saved && tmp.renameTo(file)) {
			return true;
		}
		tmp.delete();
		return false;
	}

	@Override
	public boolean remove(String imageUri) {
		return get(imageUri).delete();
	}

	@Override
	public void close() {
		// 没有打开的资源
	}

	@Override
	public void clear() {
		// listFiles returns null when the directory is missing or unreadable. Only direct children
		// are deleted, and that includes any leftover .tmp files.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
