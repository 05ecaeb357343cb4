/*
 * Holds the full detail of one nursing order: patient contact data and note, the service item as a
 * nested ServiceType, the status as a nested OrderStatusEntity, the amount, the remaining
 * appointment count, the completion time and up to three image IDs. The nested objects are held by
 * reference, so changing the ServiceType or status returned by a getter also changes this order.
 * Every accessor is a plain read or write with no checks.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 订单详情
 */
public class OrderDetailEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	/** 患者姓名*/
	private String patientName;
	/** 患者电话*/
	private String patientPhone;
	/** 服务地址*/
	private String patientAddress;
	/** 备注*/
	private String patientNote;
	/** 服务项目*/
	private ServiceType serviceType;
	/** 订单状态*/
	private OrderStatusEntity nursingOrderStatus;
	/** 金额*/
	private String amountPaid;
	/** 剩余预约次数*/
	private int apptRemaining;
	/** 完成时间*/
	private long completeTime;
	/** 图片1*/
	private String image1;
	/** 图片2*/
	private String image2;
	/** 图片3*/
	private String image3;

	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getPatientPhone() {
		return patientPhone;
	}
	public void setPatientPhone(String patientPhone) {
		this.patientPhone = patientPhone;
	}
	public String getPatientAddress() {
		return patientAddress;
	}
	public void setPatientAddress(String patientAddress) {
		this.patientAddress = patientAddress;
	}
	public String getPatientNote() {
		return patientNote;
	}
	public void setPatientNote(String patientNote) {
		this.patientNote = patientNote;
	}
	public ServiceType getServiceType() {
		return serviceType;
	}
	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}
	/**
	 * May return null. The status code is in the property field, while name is the display text,
	 * so compare against property.
	 */
	public OrderStatusEntity getNursingOrderStatus() {
		return nursingOrderStatus;
	}
	public void setNursingOrderStatus(OrderStatusEntity nursingOrderStatus) {
		this.nursingOrderStatus = nursingOrderStatus;
	}
	/**
	 * The amount is kept as text, so arithmetic needs parsing first, and the caller must handle a
	 * null or malformed value.
	 */
	public String getAmountPaid() {
		return amountPaid;
	}
	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}
	/**
	 * An int that defaults to 0, so an order whose count was never set reads as having no
	 * appointments left.
	 */
	public int getApptRemaining() {
		return apptRemaining;
	}
	public void setApptRemaining(int apptRemaining) {
		this.apptRemaining = apptRemaining;
	}
	public long getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(long completeTime) {
		this.completeTime = completeTime;
	}
	/**
	 * The three images are separate fields, not a list. An unset slot reads null, so check each
	 * one before loading it.
	 */
	public String getImage1() {
		return image1;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	public String getImage2() {
		return image2;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public String getImage3() {
		return image3;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
}
