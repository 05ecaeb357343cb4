/*
 * Wraps the single file ID string for an uploaded image, exposed through one getter and one
 * setter.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 上传后的图片
 */
public class ImageEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 图片文件ID*/
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
