/*
 * Models a service time entry that can also act as a container: besides slot fields for weekday,
 * period, morning or afternoon flag, work date, hospital flag and selection state, it holds a list
 * of child entries of the same type, a template entry, a current entry and a template name.
 * Instances can be copied with clone. The other methods are constructors and getters and setters
 * that store or return fields unchanged.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

public class TimeTemplateEntity extends ServerJson implements Cloneable{

	private static final long serialVersionUID = 1L;
	private int id ;
	private int weekDayId; // 周几
	private String timePeriod; // 时间段
	private int timePeriodId; // 时段ID
	private String amPmFlag; // am上午标识 pm 下午标识
	private String workDate; // 工作日期
	/**
	 * Uses the same two codes as TimeSetJsonEntity.hosptialTimeFlag; as an int it reads 0 until
	 * set.
	 */
	private int hosptialTimeFlag; // 院内外标志（0: 院外；1: 院内）
	private int selectState; //0 没选中 1 选中
	/**
	 * Child entries of this same type, each of which may carry its own detailList; the getter
	 * returns this list itself, and null until set.
	 */
	private List<TimeTemplateEntity> detailList;
	/**
	 * This and currentServiceTime both refer to other instances of this class, so one object can
	 * link a template, the current schedule and their detail lists.
	 */
	private TimeTemplateEntity serviceTimeTemplate;/*模板*/
	private TimeTemplateEntity currentServiceTime;/*当前的*/
	private String templateName; /*模板的名称*/
	
	
	
	/**
	 * Unless an ancestor overrides clone, super.clone makes a shallow copy: the copy shares
	 * detailList, serviceTimeTemplate and currentServiceTime with the source, so a child changed
	 * through either object is seen by both. Callers must still handle the declared
	 * CloneNotSupportedException even though this class implements Cloneable.
	 */
	@Override
	public TimeTemplateEntity clone()throws CloneNotSupportedException {
		return (TimeTemplateEntity) super.clone();
	}

	public TimeTemplateEntity() {
		super();
	}

	
	
	/**
	 * Sets only the period text; ids, flags and selection state stay 0 and the other references
	 * stay null.
	 */
	public TimeTemplateEntity(String timePeriod) {
		super();
		this.timePeriod = timePeriod;
	}
	
	
	public TimeTemplateEntity getCurrentServiceTime() {
		return currentServiceTime;
	}

	public void setCurrentServiceTime(TimeTemplateEntity currentServiceTime) {
		this.currentServiceTime = currentServiceTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	public String getAmPmFlag() {
		return amPmFlag;
	}
	public void setAmPmFlag(String amPmFlag) {
		this.amPmFlag = amPmFlag;
	}
	
	public int getSelectState() {
		return selectState;
	}
	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}
	public int getWeekDayId() {
		return weekDayId;
	}
	public void setWeekDayId(int weekDayId) {
		this.weekDayId = weekDayId;
	}
	public int getHosptialTimeFlag() {
		return hosptialTimeFlag;
	}
	public void setHosptialTimeFlag(int hosptialTimeFlag) {
		this.hosptialTimeFlag = hosptialTimeFlag;
	}
	public int getTimePeriodId() {
		return timePeriodId;
	}
	public void setTimePeriodId(int timePeriodId) {
		this.timePeriodId = timePeriodId;
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public List<TimeTemplateEntity> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<TimeTemplateEntity> detailList) {
		this.detailList = detailList;
	}

	public TimeTemplateEntity getServiceTimeTemplate() {
		return serviceTimeTemplate;
	}

	public void setServiceTimeTemplate(TimeTemplateEntity serviceTimeTemplate) {
		this.serviceTimeTemplate = serviceTimeTemplate;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	
	
}
