/*
 * Server-mapped schedule slot holding a weekday and a time period, each as an ID plus text, along
 * with a date, a schedule ID, a nurse ID, a nursing type and a selection flag. Every member is a
 * plain getter or setter, and toString prints every field in declaration order.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class DocTimeEntity extends ServerJson {
	private static final long serialVersionUID = 1L;
	
	/** 星期ID*/
	private int weekDayId; 
	/** 星期*/
	private String weekDay;
	/** 时间段ID*/
	private int timePeriodId;
	/** 时间段字符串*/
	private String timePeriod;
	/** 时间*/
	private String date;
	/** 时间表ID*/
	private int nstsId;
	/** 护士ID*/
	private int nurseId;
	/** 护理类型*/
	private String nursingType;
	/** 是否选中*/
	private boolean isChecked = false;
	
	
	public int getWeekDayId() {
		return weekDayId;
	}
	public void setWeekDayId(int weekDayId) {
		this.weekDayId = weekDayId;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	public int getTimePeriodId() {
		return timePeriodId;
	}
	public void setTimePeriodId(int timePeriodId) {
		this.timePeriodId = timePeriodId;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getNstsId() {
		return nstsId;
	}
	public void setNstsId(int nstsId) {
		this.nstsId = nstsId;
	}
	public int getNurseId() {
		return nurseId;
	}
	public void setNurseId(int nurseId) {
		this.nurseId = nurseId;
	}
	public String getNursingType() {
		return nursingType;
	}
	public void setNursingType(String nursingType) {
		this.nursingType = nursingType;
	}
	public boolean isChecked() {
		return isChecked;
	}
	/**
	 * The flag starts false for each new object, and only this setter changes it.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	@Override
	public String toString() {
		// A field that was never set prints its Java default, so ints show 0, strings show null
		// and the flag shows false, as in weekDayId=0, weekDay=null.
		return "DocTimeEntity [weekDayId=" + weekDayId + ", weekDay=" + weekDay
				+ ", timePeriodId=" + timePeriodId + ", timePeriod="
				+ timePeriod + ", date=" + date + ", nstsId=" + nstsId
				+ ", nurseId=" + nurseId + ", nursingType=" + nursingType
				+ ", isChecked=" + isChecked + "]";
	}
	
}
