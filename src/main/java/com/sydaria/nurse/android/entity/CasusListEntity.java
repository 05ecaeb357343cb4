/*
 * One day of a case template, nested in itself. The day's object carries its day number, body
 * part, description, note, comment and image ids, and it lists medicines and treatments whose
 * items are the same class. CasusRecentAdapter shows those items by getName alone.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * 病例模板的一天：描述、备注、用药、处理和图片
 */
public class CasusListEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	/**
	 * The id here is an int, whereas the archive entities use long ids.
	 */
	private int id;
	private int targetDay;//第几天
	private String name;//用药或处理的名称
	private String bodyPartName;//部位
	private String description;//描述
	private String note;//备注
	private String comment;//点评
	/**
	 * Image ids as an array; null when none were set.
	 */
	private String[] images;//图片ID
	/**
	 * Both lists are null rather than empty when not set, so callers check before iterating or
	 * passing them to an adapter.
	 */
	private List<CasusListEntity> medicines;//用药
	private List<CasusListEntity> treatments;//处理

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTargetDay() {
		return targetDay;
	}
	public void setTargetDay(int targetDay) {
		this.targetDay = targetDay;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBodyPartName() {
		return bodyPartName;
	}
	public void setBodyPartName(String bodyPartName) {
		this.bodyPartName = bodyPartName;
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
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String[] getImages() {
		return images;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	public List<CasusListEntity> getMedicines() {
		return medicines;
	}
	public void setMedicines(List<CasusListEntity> medicines) {
		this.medicines = medicines;
	}
	public List<CasusListEntity> getTreatments() {
		return treatments;
	}
	public void setTreatments(List<CasusListEntity> treatments) {
		this.treatments = treatments;
	}
}
