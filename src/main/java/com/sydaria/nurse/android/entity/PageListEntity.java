/*
 * Keeps a page's result as raw JSON array text instead of typed objects, so each caller parses it
 * into its own row type. It is null until set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 分页数据，result保留为JSON文本，由调用方再解析
 */
public class PageListEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 当前页内容(JSON数组文本)*/
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
