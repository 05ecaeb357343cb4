/*
 * Pairs an int id with a name. The no-argument constructor leaves id at 0 and name null, while the
 * two-argument form sets both at once.
 */
package com.sydaria.nurse.android.entity;

/**
 * id和名称两个属性(用药、治疗方案行)
 */
public class TwoPropertiesEntity {

	private int id;
	private String name;

	public TwoPropertiesEntity() {
	}

	public TwoPropertiesEntity(int id, String name) {
		this.id = id;
		this.name = name;
	}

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
