/*
 * Keeps bitmaps behind references built by the subclass's createReference, in a synchronized map
 * keyed by string. get and remove return null both for a missing key and for a reference whose
 * bitmap has been cleared, so callers cannot tell the two cases apart.
 */
package com.raltedor.cache.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 以引用保存Bitmap的内存缓存，引用的种类由子类决定
 */
public abstract class BaseMemoryCache implements MemoryCache {

	private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

	@Override
	public Bitmap get(String key) {
		Reference<Bitmap> reference = softMap.get(key);
		return reference == null ? null : reference.get();
	}

	@Override
	public boolean put(String key, Bitmap value) {
		softMap.put(key, createReference(value));
		// Always reports success, even though the bitmap may be cleared later depending on the
		// reference type.
		return true;
	}

	@Override
	public Bitmap remove(String key) {
		Reference<Bitmap> reference = softMap.remove(key);
		return reference == null ? null : reference.get();
	}

	@Override
	public Collection<String> keys() {
		// Copying under the map's own lock stops the key iteration from racing with a concurrent
		// put or remove.
		synchronized (softMap) {
			return new HashSet<String>(softMap.keySet());
		}
	}

	@Override
	public void clear() {
		softMap.clear();
	}

	protected abstract Reference<Bitmap> createReference(Bitmap value);
}
