/*
 * Server-mapped patient row with an ID, home address, ward and bed, name, sex, wound description,
 * and nursing level, status and type. Status and type are each kept twice, as a raw value and as a
 * display name. Besides the no-argument constructor, one constructor sets only the ward name and
 * leaves every other field at its Java default.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class HsptListEntity extends ServerJson{
	
	private static final long serialVersionUID = 1L;
	/** 病人ID*/
	private int id;
	/** 家庭地址*/
	private String address;
	/** 病床*/
	private String hosBedNo;
	/** 病房名*/
	private String hosWardName;
	/** 病人姓名*/
	private String name;
	/** 护理等级*/
	private String nursingLevel;
	/** 护理状态*/
	private String nursingStatus;
	/** 护理状态名称*/
	private String nursingStatusName;
	/** 性别*/
	private String sex;
	/** 护理类型*/
	private String nursingType;
	/** 护理类型名称*/
	private String nursingTypeName;
	/** 伤口描述*/
	private String woundDesc;
	
	public HsptListEntity() {
		super();
	}
	
	/**
	 * Builds a row that carries only a ward name, with ID 0 and every other string null, so code
	 * reading this object must handle those nulls.
	 */
	public HsptListEntity(String hosWardName) {
		super();
		this.hosWardName = hosWardName;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHosBedNo() {
		return hosBedNo;
	}
	public void setHosBedNo(String hosBedNo) {
		this.hosBedNo = hosBedNo;
	}
	public String getHosWardName() {
		return hosWardName;
	}
	public void setHosWardName(String hosWardName) {
		this.hosWardName = hosWardName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNursingLevel() {
		return nursingLevel;
	}
	public void setNursingLevel(String nursingLevel) {
		this.nursingLevel = nursingLevel;
	}
	/**
	 * The raw status and its display name are separate fields, and nothing keeps them in step, so
	 * setting one leaves the other unchanged.
	 */
	public String getNursingStatus() {
		return nursingStatus;
	}
	public void setNursingStatus(String nursingStatus) {
		this.nursingStatus = nursingStatus;
	}
	public String getNursingStatusName() {
		return nursingStatusName;
	}
	public void setNursingStatusName(String nursingStatusName) {
		this.nursingStatusName = nursingStatusName;
	}
	public String getNursingType() {
		return nursingType;
	}
	public void setNursingType(String nursingType) {
		this.nursingType = nursingType;
	}
	public String getNursingTypeName() {
		return nursingTypeName;
	}
	public void setNursingTypeName(String nursingTypeName) {
		this.nursingTypeName = nursingTypeName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getWoundDesc() {
		return woundDesc;
	}
	public void setWoundDesc(String woundDesc) {
		this.woundDesc = woundDesc;
	}
	
}
