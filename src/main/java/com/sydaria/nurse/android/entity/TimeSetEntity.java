/*
 * Represents one schedulable time slot as a plain data object extending ServerJson: weekday id and
 * label, morning or afternoon flag, period id and label, and a selection state. Two convenience
 * constructors fill either the ids or the period text, leaving the rest at their defaults. Besides
 * the constructors, every method is a getter or setter that stores or returns its field unchanged.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class TimeSetEntity extends ServerJson{

	private static final long serialVersionUID = 1L;
	
	private int weekDayId; // 周几
	private String weekDay; // 周几
	private String ampmFlag; // 上下午
	private int timePeriodId; // 时段ID
	private String timePeriod;
	/**
	 * The initializer runs in all three constructors, so every new instance starts unselected; set
	 * it to 1 to mark the slot active.
	 */
	private int selectState = 0; // 选择状态(0:未激活，1：激活)
	
	public TimeSetEntity() {
		super();
	}
	/**
	 * Only the two ids are set; weekDay, ampmFlag and timePeriod stay null, so code that shows
	 * labels must fill them separately.
	 */
	public TimeSetEntity(int weekDayId, int timePeriodId) {
		super();
		this.weekDayId = weekDayId;
		this.timePeriodId = timePeriodId;
	}
	/**
	 * Sets only the label; both ids stay 0, which a caller matching slots by id cannot tell from a
	 * real id of 0.
	 */
	public TimeSetEntity(String timePeriod) {
		super();
		this.timePeriod = timePeriod;
	}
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
	public String getAmpmFlag() {
		return ampmFlag;
	}
	public void setAmpmFlag(String ampmFlag) {
		this.ampmFlag = ampmFlag;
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
	public int getSelectState() {
		return selectState;
	}
	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}
	
}
