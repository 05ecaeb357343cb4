/*
 * Checked exception base that carries either a message or a wrapped cause.
 */
package com.raltedor.exception;

/**
 * 框架异常基类
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

	public BaseException(Throwable throwable) {
		super(throwable);
	}
}
