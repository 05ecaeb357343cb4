/*
 * Pairs a time-slot string with a status string for one appointment record. Both are free text,
 * stored exactly as set and null until set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 预约记录：时间段和状态
 */
public class OrderDetailInfo extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String time;//时间段
	private String state;//状态

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
