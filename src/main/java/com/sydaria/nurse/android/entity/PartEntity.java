/*
 * Describes one wound body part by name, code and direction, all as plain strings with getters and
 * setters. Name and code are independent fields, so nothing keeps them consistent if only one of
 * them changes.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 伤口部位
 */
public class PartEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 部位名称*/
	private String partName;
	/** 部位编码*/
	private String partCode;
	/** 方向(正面/背面)*/
	private String direction;

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartCode() {
		return partCode;
	}

	public void setPartCode(String partCode) {
		this.partCode = partCode;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
