package com.raltedor.image.core.assist;

/**
 * 从缓存或网络加载图片的队列方式
 * 
 */
public enum QueueProcessingType {
	/**
	 * 先进先出
	 */
	FIFO,

	/**
	 * 后进先出. 这对动态加载显示列表图像更适合。 这种情况下，不必要的任务总数到被取消的点基本上最小化。
	 */
	LIFO
}
