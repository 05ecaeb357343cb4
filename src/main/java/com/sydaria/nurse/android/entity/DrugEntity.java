/*
 * A drug or treatment item identified by an int id and a name.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 药品或诊疗项目
 */
public class DrugEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 when not set, so 0 cannot be told apart from a missing id.
	 */
	private int id;
	/** 名称*/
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
