/*
 * No-op base callbacks. Subclasses override only the ones they need, and AsyncHttpClient posts
 * each one to the main thread.
 */
package com.raltedor.http.core;

/**
 * 网络请求回调，全部在主线程调用：onStart -> onProgress -> onSuccess/onFailure -> onFinish
 */
public class AsyncHttpResponseHandler {

	public void onStart() {}

	/** 请求成功，content为返回内容 */
	public void onSuccess(int statusCode, String content) {}

	/** 请求失败，超时为TimeoutException */
	public void onFailure(Throwable error, String content) {}

	/** 读取进度，totalSize大于0时才回调 */
	public void onProgress(long totalSize, long currentSize, long speed) {}

	public void onFinish() {}
}
