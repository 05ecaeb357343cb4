/*
 * Checked database failure that wraps the underlying exception as its cause.
 */
package com.raltedor.exception;

/**
 * 数据库操作异常
 */
public class DbException extends BaseException {

	private static final long serialVersionUID = 1L;

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
