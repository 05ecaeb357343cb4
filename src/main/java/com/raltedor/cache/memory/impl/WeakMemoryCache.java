/*
 * Wraps each bitmap it is given in a weak reference for the inherited cache logic, so the garbage
 * collector may reclaim a bitmap once no strong reference to it remains.
 */
package com.raltedor.cache.memory.impl;

import android.graphics.Bitmap;

import com.raltedor.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakMemoryCache extends BaseMemoryCache {

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}
}
