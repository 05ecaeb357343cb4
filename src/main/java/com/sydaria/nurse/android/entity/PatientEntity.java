/*
 * Server-mapped patient record with identity, ward and bed, a patient number, home address,
 * emergency contact, diagnosis, age, avatar and order ID, plus nursing level, status and type.
 * Status and type are each kept as a raw value and as a display name. It also holds a request
 * status and a list of PiccNurseEntity members. Every member is a plain getter or setter with no
 * checks, so ints default to 0 and references to null until set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

public class PatientEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	/** 病人ID*/
	private int id;
	/** 家庭地址*/
	private String address;
	/** 病床*/
	private String hosBedNo;
	/** 住院号*/
	private String hosPatientNo;
	/** 病房名*/
	private String hosWardName;
	/** 病房ID*/
	private int hosWardId; 
	/** 紧急联系人号码*/
	private String contactPhone;
	/** 联系人身份*/
	private String contactType;
	/** 诊断结论*/
	private String diagnosis;
	/** 病人姓名*/
	private String name;
	/** 护理等级*/
	private String nursingLevel;
	/** 护理状态*/
	private String nursingStatus;
	/** 护理状态名称*/
	private String nursingStatusName;
	/** 护理类型*/
	private String nursingType;
	/** 护理类型名称*/
	private String nursingTypeName;
	/** 性别*/
	private String sex;
	/** 年龄*/
	private int age;

	/** 图片ID */
	private String avatarFileId;
	/** 订单号 */
	private String orderId;
	
	/**
	 * An int that is 0 when unset. DocListEntity has a field of the same name, and nothing here
	 * links the two.
	 */
	private int requestStatus; // 状态
	
	/**
	 * Stays null until setNurseMembers is called, so a reader must allow for null as well as for
	 * an empty list.
	 */
	private List<PiccNurseEntity> 	 nurseMembers; // 当前哪些护士正在接受预约
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Because age is an int, an age that was never set reads as 0 rather than as missing.
	 */
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getHosWardId() {
		return hosWardId;
	}
	public void setHosWardId(int hosWardId) {
		this.hosWardId = hosWardId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getContactType() {
		return contactType;
	}
	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
	public String getDiagnosis() {
		return diagnosis;
	}
	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}
	public String getHosBedNo() {
		return hosBedNo;
	}
	public void setHosBedNo(String hosBedNo) {
		this.hosBedNo = hosBedNo;
	}
	public String getHosPatientNo() {
		return hosPatientNo;
	}
	public void setHosPatientNo(String hosPatientNo) {
		this.hosPatientNo = hosPatientNo;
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
	/**
	 * orderId is a String while id is an int, and the two are set independently.
	 */
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvatarFileId() {
		return avatarFileId;
	}
	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * patient's members.
	 */
	public List<PiccNurseEntity> getNurseMembers() {
		return nurseMembers;
	}
	public void setNurseMembers(List<PiccNurseEntity> nurseMembers) {
		this.nurseMembers = nurseMembers;
	}
	public int getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}
}
