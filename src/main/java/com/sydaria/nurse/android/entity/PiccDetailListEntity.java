/*
 * Carries two lists of PiccResultEntity for one PICC patient: maintenance records in result and
 * extubation records in ext. Either list is null until set, so check each one before iterating.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * PICC患者记录：维护记录与拔管记录
 */
public class PiccDetailListEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private List<PiccResultEntity> result;// 维护记录
	private List<PiccResultEntity> ext;// 拔管记录

	public List<PiccResultEntity> getResult() {
		return result;
	}
	public void setResult(List<PiccResultEntity> result) {
		this.result = result;
	}
	public List<PiccResultEntity> getExt() {
		return ext;
	}
	public void setExt(List<PiccResultEntity> ext) {
		this.ext = ext;
	}
}
