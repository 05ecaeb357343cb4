/*
 * Server-mapped type that serves both as a page of results and as a patient row. Paging fields
 * (current page, page size, total pages, total rows) sit beside patient fields that match
 * HsptListEntity without the address, and pageData is a list of this same type. Every member is a
 * plain getter or setter, so nothing checks which role an object plays. The paging getters and
 * pageData describe a page, and each element's patient getters describe one row.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

public class OldListEntity extends ServerJson {
	
	private static final long serialVersionUID = 1L;
	
	/** 当前页*/
	private int currentPage;
	/** 页大小*/
	private int pageSize;
	/** 总页数*/
	private int totalPage;
	/** 总行数*/
	private int totalRows;
	/** 具体内容集合对象*/
	private List<OldListEntity> pageData;
	
	/** 病人ID*/
	private int id;
	/** 病床*/
	private String hosBedNo;
	/** 病房名*/
	private String hosWardName;
	/** 病人姓名*/
	private String name;
	/** 护理等级*/
	private String nursingLevel;
	/** 护理状态*/
	private String nursingStatus;
	/** 护理状态名称*/
	private String nursingStatusName;
	/** 性别*/
	private String sex;
	/** 护理类型*/
	private String nursingType;
	/** 护理类型名称*/
	private String nursingTypeName;
	/** 伤口描述*/
	private String woundDesc;
	
	/**
	 * An int that is 0 until set, and this class fixes no starting base of 0 or 1 for it.
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * The paging counts are stored as given and never checked against one another. For example,
	 * totalRows 45 with pageSize 10 would suggest 5 pages, but totalPage holds whatever value was
	 * set.
	 */
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
	/**
	 * Returns the stored list, or null if it was never set. The elements are OldListEntity too, so
	 * an element could carry a pageData list of its own.
	 */
	public List<OldListEntity> getPageData() {
		return pageData;
	}
	public void setPageData(List<OldListEntity> pageData) {
		this.pageData = pageData;
	}
	public String getHosBedNo() {
		return hosBedNo;
	}
	public void setHosBedNo(String hosBedNo) {
		this.hosBedNo = hosBedNo;
	}
	public String getHosWardName() {
		return hosWardName;
	}
	public void setHosWardName(String hosWardName) {
		this.hosWardName = hosWardName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNursingLevel() {
		return nursingLevel;
	}
	public void setNursingLevel(String nursingLevel) {
		this.nursingLevel = nursingLevel;
	}
	public String getNursingStatus() {
		return nursingStatus;
	}
	public void setNursingStatus(String nursingStatus) {
		this.nursingStatus = nursingStatus;
	}
	public String getNursingStatusName() {
		return nursingStatusName;
	}
	public void setNursingStatusName(String nursingStatusName) {
		this.nursingStatusName = nursingStatusName;
	}
	public String getNursingType() {
		return nursingType;
	}
	public void setNursingType(String nursingType) {
		this.nursingType = nursingType;
	}
	public String getNursingTypeName() {
		return nursingTypeName;
	}
	public void setNursingTypeName(String nursingTypeName) {
		this.nursingTypeName = nursingTypeName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getWoundDesc() {
		return woundDesc;
	}
	public void setWoundDesc(String woundDesc) {
		this.woundDesc = woundDesc;
	}
	
}
