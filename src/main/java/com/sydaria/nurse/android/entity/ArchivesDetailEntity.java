/*
 * Archive detail reply in which one class plays three roles. The top object holds detail and
 * followupList, detail carries the patient fields, and each followupList item carries the fields
 * of one follow-up record. Fields that a role does not use stay null or 0.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;
import java.util.List;

/**
 * 档案详情：detail 为患者信息，followupList 为追记
 */
public class ArchivesDetailEntity extends ServerJson {
	/**
	 * Fixed serialization version; Java checks it when reading serialized instances back, so
	 * changing it stops older serialized copies from loading.
	 */
	private static final long serialVersionUID = 1L;

	private ArchivesDetailEntity detail;// 患者信息
	private List<ArchivesDetailEntity> followupList;// 追记列表
	private long patientId;// 患者ID
	private String name;// 患者姓名
	private int age;// 年龄
	private String sex;// 性别 MALE/FEMALE
	private String patientDisease;// 病情
	private long id;// 追记ID
	private String title;// 标题
	private long addDate;// 上传时间
	private String content;// 内容
	private int followupType;// 1护士上传 2患者上传
	private int followupRight;// 1公开 2仅自己 3私密
	private String nurseId;// 上传护士ID
	private String nurseName;// 上传护士姓名
	/**
	 * Up to three follow-up images, one per field; slots that are not set stay null.
	 */
	private String followupImage1;
	private String followupImage2;
	private String followupImage3;

	/**
	 * Null unless the reply included a patient object.
	 */
	public ArchivesDetailEntity getDetail() {
		return detail;
	}
	public void setDetail(ArchivesDetailEntity detail) {
		this.detail = detail;
	}
	/**
	 * Null, not empty, when no follow-up list was set.
	 */
	public List<ArchivesDetailEntity> getFollowupList() {
		return followupList;
	}
	public void setFollowupList(List<ArchivesDetailEntity> followupList) {
		this.followupList = followupList;
	}
	/**
	 * Primitive numbers default to 0, so an absent value cannot be told from a real 0; the same
	 * holds for age, id, addDate, followupType and followupRight.
	 */
	public long getPatientId() {
		return patientId;
	}
	public void setPatientId(long patientId) {
		this.patientId = patientId;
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
	 * Sex is a plain string and must be compared with "MALE" and "FEMALE" exactly.
	 */
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPatientDisease() {
		return patientDisease;
	}
	public void setPatientDisease(String patientDisease) {
		this.patientDisease = patientDisease;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getFollowupType() {
		return followupType;
	}
	public void setFollowupType(int followupType) {
		this.followupType = followupType;
	}
	public int getFollowupRight() {
		return followupRight;
	}
	public void setFollowupRight(int followupRight) {
		this.followupRight = followupRight;
	}
	public String getNurseId() {
		return nurseId;
	}
	public void setNurseId(String nurseId) {
		this.nurseId = nurseId;
	}
	public String getNurseName() {
		return nurseName;
	}
	public void setNurseName(String nurseName) {
		this.nurseName = nurseName;
	}
	public String getFollowupImage1() {
		return followupImage1;
	}
	public void setFollowupImage1(String followupImage1) {
		this.followupImage1 = followupImage1;
	}
	public String getFollowupImage2() {
		return followupImage2;
	}
	public void setFollowupImage2(String followupImage2) {
		this.followupImage2 = followupImage2;
	}
	public String getFollowupImage3() {
		return followupImage3;
	}
	public void setFollowupImage3(String followupImage3) {
		this.followupImage3 = followupImage3;
	}
	public long getAddDate() {
		return addDate;
	}
	public void setAddDate(long addDate) {
		this.addDate = addDate;
	}
}
