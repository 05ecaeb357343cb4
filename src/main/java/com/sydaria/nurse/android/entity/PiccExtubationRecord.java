/*
 * Holds one PICC extubation entry: date, reason, complication reason, hospital and the person who
 * removed the line, all stored as strings behind plain accessors. The date is a string too, so
 * ordering or comparing entries depends on the text format the caller supplies. No field is
 * required, and any field never set reads null.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * PICC拔管记录
 */
public class PiccExtubationRecord extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String extubationDate;// 拔管日期
	private String extubationReason;// 拔管原因
	private String complicationReason;// 并发症原因
	private String extubationHospital;// 拔管医院
	private String extubationName;// 拔管人

	public String getExtubationDate() {
		return extubationDate;
	}
	public void setExtubationDate(String extubationDate) {
		this.extubationDate = extubationDate;
	}
	public String getExtubationReason() {
		return extubationReason;
	}
	public void setExtubationReason(String extubationReason) {
		this.extubationReason = extubationReason;
	}
	public String getComplicationReason() {
		return complicationReason;
	}
	public void setComplicationReason(String complicationReason) {
		this.complicationReason = complicationReason;
	}
	public String getExtubationHospital() {
		return extubationHospital;
	}
	public void setExtubationHospital(String extubationHospital) {
		this.extubationHospital = extubationHospital;
	}
	public String getExtubationName() {
		return extubationName;
	}
	public void setExtubationName(String extubationName) {
		this.extubationName = extubationName;
	}
}
