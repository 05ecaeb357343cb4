/*
 * Serializable holder for a server reply's success flag, error message and data text. data is a
 * public field, while the other two use accessors.
 */
package com.raltedor.entity;

import java.io.Serializable;

/**
 * 服务端返回的JSON基类：success、data、errMsg
 */
public class ServerJson implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回数据（JSON文本） */
	public String data;
	private boolean success;
	private String errMsg;

	public ServerJson() {
		super();
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
