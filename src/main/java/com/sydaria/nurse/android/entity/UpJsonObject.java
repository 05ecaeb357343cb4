/*
 * Collects one wound care record for submission: type, body part name and code, target day count,
 * description, medicine and treatment lists of TwoPropertiesEntity, note, image strings, uploader
 * ID and upload time. It has no base class and no logic. The lists are stored by reference, so
 * later changes to a list passed in also show up here. Unset lists stay null rather than empty.
 */
package com.sydaria.nurse.android.entity;

import java.util.List;

/**
 * 提交的伤口护理记录(detail参数)
 */
public class UpJsonObject {

	private String type;
	private String bodyPartName;
	private String bodyPartCode;
	/**
	 * A whole number of days. The default 0 means an unset target reads as zero days.
	 */
	private int targetDay;
	private String description;
	private List<TwoPropertiesEntity> medicines;
	private List<TwoPropertiesEntity> treatments;
	private String note;
	/**
	 * Held by reference like the medicine and treatment lists, so it is null until setImages is
	 * called.
	 */
	private List<String> images;
	private int uploadBy;
	/**
	 * Upload time is text, so its format is whatever the caller writes.
	 */
	private String uploadTime;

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

	public List<TwoPropertiesEntity> getMedicines() {
		return medicines;
	}

	public void setMedicines(List<TwoPropertiesEntity> medicines) {
		this.medicines = medicines;
	}

	public List<TwoPropertiesEntity> getTreatments() {
		return treatments;
	}

	public void setTreatments(List<TwoPropertiesEntity> treatments) {
		this.treatments = treatments;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public int getUploadBy() {
		return uploadBy;
	}

	public void setUploadBy(int uploadBy) {
		this.uploadBy = uploadBy;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
}
