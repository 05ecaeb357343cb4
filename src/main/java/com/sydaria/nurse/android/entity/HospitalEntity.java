/*
 * Holds one hospital row (numeric id, name, address and image ID) with a plain getter and setter
 * for each field and no validation. Until a setter runs, id reads 0 and the strings read null.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 医院（选择护士时的医院列表）
 */
public class HospitalEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 医院ID*/
	private int id;
	/** 医院名称*/
	private String name;
	/** 医院地址*/
	private String address;
	/** 医院图片ID*/
	private String hospitalImage;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHospitalImage() {
		return hospitalImage;
	}
	public void setHospitalImage(String hospitalImage) {
		this.hospitalImage = hospitalImage;
	}
}
