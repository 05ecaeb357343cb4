/*
 * Bean for one wound: its type, body part code and name, description, creation time and the ID of
 * the nurse who created it. Getters and setters are plain, with no validation.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 伤口记录
 */
public class WoundRecordEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 伤口ID*/
	private int id;
	/** 伤口类型*/
	private String type;
	/** 部位编码*/
	private String bodyPartCode;
	/** 部位名称*/
	private String bodyPartName;
	/** 伤口描述*/
	private String description;
	/** 创建时间*/
	private long createTime;
	/** 创建护士ID*/
	private int createBy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * type is a free string; nothing here limits which values it may take.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBodyPartCode() {
		return bodyPartCode;
	}

	public void setBodyPartCode(String bodyPartCode) {
		this.bodyPartCode = bodyPartCode;
	}

	public String getBodyPartName() {
		return bodyPartName;
	}

	public void setBodyPartName(String bodyPartName) {
		this.bodyPartName = bodyPartName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * createTime is a long that stays 0 until set; no unit or time zone is applied here.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getCreateBy() {
		return createBy;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}
}
