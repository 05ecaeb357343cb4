/*
 * Pairs a failure category with the exception behind it. ImageLoader passes a null cause for
 * decoding errors.
 */
package com.raltedor.image.core.assist;

/**
 * 图片加载失败的原因
 */
public class FailReason {

	/** 失败类型 */
	public enum FailType {
		/** 读取或下载图片出错 */
		IO_ERROR,
		/** 图片无法解码 */
		DECODING_ERROR
	}

	private final FailType type;
	private final Throwable cause;

	public FailReason(FailType type, Throwable cause) {
		this.type = type;
		this.cause = cause;
	}

	public FailType getType() {
		return type;
	}

	public Throwable getCause() {
		return cause;
	}
}
