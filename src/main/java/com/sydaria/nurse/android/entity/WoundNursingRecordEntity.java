/*
 * Bean for one wound nursing record as exchanged with the server. It holds the body part, which
 * day of care the record covers, a free-text description and note, who uploaded it and when, and
 * arrays of medicines, treatments and image IDs. Every field has a plain getter and setter with no
 * checks, so int fields read 0 and object fields read null until they are set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;
import com.sydaria.nurse.android.entity.other.Medicine;
import com.sydaria.nurse.android.entity.other.Treatment;

/**
 * 伤口护理记录
 */
public class WoundNursingRecordEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 记录ID*/
	private int id;
	/** 记录类型，WOUND_NURSING_RECORD*/
	private String type;
	/** 部位名称*/
	private String bodyPartName;
	/** 部位编码*/
	private String bodyPartCode;
	/** 第几天*/
	private int targetDay;
	/** 描述*/
	private String description;
	/** 备注*/
	private String note;
	/** 上传时间*/
	private String uploadTime;
	/** 上传护士ID*/
	private int uploadBy;
	/** 用药*/
	private Medicine[] medicines;
	/** 治疗方案*/
	private Treatment[] treatments;
	/** 图片ID*/
	private String[] images;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBodyPartName() {
		return bodyPartName;
	}

	public void setBodyPartName(String bodyPartName) {
		this.bodyPartName = bodyPartName;
	}

	public String getBodyPartCode() {
		return bodyPartCode;
	}

	public void setBodyPartCode(String bodyPartCode) {
		this.bodyPartCode = bodyPartCode;
	}

	/**
	 * targetDay is a plain int with no range check; a record that was never given a day reports 0.
	 */
	public int getTargetDay() {
		return targetDay;
	}

	public void setTargetDay(int targetDay) {
		this.targetDay = targetDay;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	/**
	 * uploadTime stays a String here, unlike the long createTime of WoundRecordEntity; no parsing
	 * or formatting is done.
	 */
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getUploadBy() {
		return uploadBy;
	}

	public void setUploadBy(int uploadBy) {
		this.uploadBy = uploadBy;
	}

	public Medicine[] getMedicines() {
		return medicines;
	}

	/**
	 * Keeps the caller's array itself, so later edits to that array show up in this record; the
	 * same holds for treatments and images.
	 */
	public void setMedicines(Medicine[] medicines) {
		this.medicines = medicines;
	}

	public Treatment[] getTreatments() {
		return treatments;
	}

	public void setTreatments(Treatment[] treatments) {
		this.treatments = treatments;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}
}
