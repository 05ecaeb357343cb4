package com.raltedor.image.core.assist;

/**
 * 加载图像的枚举对象
 * 
 */
public enum LoadedFrom {
	/**
	 * 由网络下载图片
	 */
	NETWORK,

	/**
	 * 从磁盘缓存加载图片
	 */
	DISC_CACHE,

	/**
	 * 从内存缓存加载图片
	 */
	MEMORY_CACHE
}
