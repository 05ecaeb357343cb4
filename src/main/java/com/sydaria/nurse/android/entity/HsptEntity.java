/*
 * Carries one ward's numeric id and name through plain accessors. id reads 0 and name reads null
 * until they are set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 医院病区
 */
public class HsptEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 病区ID*/
	private int id;
	/** 病区名称*/
	private String name;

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
}
