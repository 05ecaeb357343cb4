package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 图片上传返回：name 为图片ID
 */
public class VersionInfo extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String name;// 图片ID

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
