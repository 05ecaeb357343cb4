/*
 * One page of WoundRecordEntity results together with the total number of records, so total can
 * exceed result.size() whenever more pages exist.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * 伤口记录分页
 */
public class WoundRecordListEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 当前页的伤口记录*/
	private List<WoundRecordEntity> result;
	/** 总条数*/
	private int total;

	public List<WoundRecordEntity> getResult() {
		return result;
	}

	public void setResult(List<WoundRecordEntity> result) {
		this.result = result;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
