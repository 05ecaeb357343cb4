/*
 * One row of the patient archive list: archive id, patient name and age, an archive type code and
 * an update time.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 患者档案
 */
public class ArchivesEntity extends ServerJson {
	/**
	 * Fixed serialization version, checked by Java when serialized instances are read back.
	 */
	private static final long serialVersionUID = 1L;

	private long recordId;// 档案ID
	private String name;// 患者姓名
	private int age;// 年龄
	private int recordType;// 档案类型 1伤口 2PICC 3妇幼 4慢性 5其他
	private long addDate;// 更新时间

	public long getRecordId() {
		return recordId;
	}
	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * Stored as a bare int; values outside the codes in the field's comment pass through
	 * unchanged.
	 */
	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	public long getAddDate() {
		return addDate;
	}
	public void setAddDate(long addDate) {
		this.addDate = addDate;
	}
}
