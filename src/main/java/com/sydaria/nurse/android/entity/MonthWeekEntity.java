/*
 * Server-mapped calendar day holding a date string, a weekday ID, and separate display strings for
 * the date and the weekday. The class only stores and returns these, so no field is derived from
 * or checked against another.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class MonthWeekEntity extends ServerJson {
	
	private static final long serialVersionUID = 1L;
	/** 日期*/
	private String date;
	/** 星期ID*/
	private int weekDayId;
	/** 日期*/
	private String dateStr;
	/** 周*/
	private String weekDayStr;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getWeekDayId() {
		return weekDayId;
	}
	public void setWeekDayId(int weekDayId) {
		this.weekDayId = weekDayId;
	}
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	public String getWeekDayStr() {
		return weekDayStr;
	}
	public void setWeekDayStr(String weekDayStr) {
		this.weekDayStr = weekDayStr;
	}
	
	
}
