/*
 * Holds only a case name on top of what ServerJson provides.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 病例名称
 */
public class CasusEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String name;//名称

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
