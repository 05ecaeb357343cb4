/*
 * The same type is the page wrapper and each patient row. The page's result holds PiccListEntity
 * rows with id, name, age, sex code, patient type, inpatient and outpatient numbers, diagnosis and
 * group name. sex defaults to 0, which is also the code for male, so an unset sex cannot be told
 * apart from male.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * PICC患者列表：分页对象与列表行共用一类
 */
public class PiccListEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private List<PiccListEntity> result;
	private long id;
	private String name;// 患者姓名
	/**
	 * Age is text, not a number, so sorting on it compares characters: "9" sorts after "10".
	 */
	private String age;// 年龄
	private int sex;// 性别 0-男 1-女
	/**
	 * 1 pairs with hosPatientNo and 2 with outPatientNo. The default 0 matches neither, so neither
	 * number applies to an unset row.
	 */
	private int patientType;// 1-住院 2-门诊
	private String hosPatientNo;// 住院号
	private String outPatientNo;// 门诊号
	private String clinicalDiagnosis;// 临床诊断
	private String hosWardName;// 分组名称（客户端设置）

	public List<PiccListEntity> getResult() {
		return result;
	}
	public void setResult(List<PiccListEntity> result) {
		this.result = result;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getPatientType() {
		return patientType;
	}
	public void setPatientType(int patientType) {
		this.patientType = patientType;
	}
	public String getHosPatientNo() {
		return hosPatientNo;
	}
	public void setHosPatientNo(String hosPatientNo) {
		this.hosPatientNo = hosPatientNo;
	}
	public String getOutPatientNo() {
		return outPatientNo;
	}
	public void setOutPatientNo(String outPatientNo) {
		this.outPatientNo = outPatientNo;
	}
	public String getClinicalDiagnosis() {
		return clinicalDiagnosis;
	}
	public void setClinicalDiagnosis(String clinicalDiagnosis) {
		this.clinicalDiagnosis = clinicalDiagnosis;
	}
	public String getHosWardName() {
		return hosWardName;
	}
	public void setHosWardName(String hosWardName) {
		this.hosWardName = hosWardName;
	}
}
