/*
 * Serializable pair of a treatment's numeric ID and its display name, used in a wound nursing
 * record's treatments array.
 */
package com.sydaria.nurse.android.entity.other;

import java.io.Serializable;

/**
 * 护理记录中的治疗方案
 */
public class Treatment implements Serializable {

	private static final long serialVersionUID = 1L;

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
