/*
 * Holds one appointment of an order: date, time period and status name, all as strings. The status
 * is a display name rather than a code, so any logic that branches on it depends on that exact
 * text.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 订单的预约
 */
public class RencentEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	/** 预约日期*/
	private String apptDate;
	/** 时间段*/
	private String timePeriod;
	/** 预约状态*/
	private String apptStatusName;

	public String getApptDate() {
		return apptDate;
	}
	public void setApptDate(String apptDate) {
		this.apptDate = apptDate;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	public String getApptStatusName() {
		return apptStatusName;
	}
	public void setApptStatusName(String apptStatusName) {
		this.apptStatusName = apptStatusName;
	}
}
