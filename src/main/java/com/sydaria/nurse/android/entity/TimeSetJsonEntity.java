/*
 * Carries a selected time slot in compact form, weekday id, period id and an inside or outside
 * hospital flag, and implements Serializable directly rather than extending ServerJson. Its
 * constructors set either two or all three ints; the other methods are plain getters and setters.
 */
package com.sydaria.nurse.android.entity;

import java.io.Serializable;

public class TimeSetJsonEntity implements Serializable{

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private int weekDayId; // 周几
	private int timePeriodId; // 时段ID
	private int hosptialTimeFlag; // 院内外标志（0: 院外；1: 院内）
	
	public TimeSetJsonEntity() {
		super();
	}
	/**
	 * Leaves hosptialTimeFlag at 0, the first of the two codes listed on that field, so use the
	 * three-argument constructor when the other code is meant.
	 */
	public TimeSetJsonEntity(int weekDayId, int timePeriodId) {
		super();
		this.weekDayId = weekDayId;
		this.timePeriodId = timePeriodId;
	}
	
	
	public TimeSetJsonEntity(int weekDayId, int timePeriodId, int hosptialTimeFlag) {
		super();
		this.weekDayId = weekDayId;
		this.timePeriodId = timePeriodId;
		this.hosptialTimeFlag = hosptialTimeFlag;
	}
	public int getWeekDayId() {
		return weekDayId;
	}
	public void setWeekDayId(int weekDayId) {
		this.weekDayId = weekDayId;
	}
	public int getTimePeriodId() {
		return timePeriodId;
	}
	public void setTimePeriodId(int timePeriodId) {
		this.timePeriodId = timePeriodId;
	}
	public int getHosptialTimeFlag() {
		return hosptialTimeFlag;
	}
	public void setHosptialTimeFlag(int hosptialTimeFlag) {
		this.hosptialTimeFlag = hosptialTimeFlag;
	}
	
	
	
}
