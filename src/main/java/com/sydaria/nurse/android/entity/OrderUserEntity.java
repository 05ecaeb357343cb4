/*
 * One class is both the page wrapper and each order row. The page fills result with
 * OrderUserEntity rows, and each row carries the order ID, nested service and status objects,
 * amount, appointment date and time period, patient name, address, avatar and mobile, and the
 * online consultation fields. Amount, dates and consultation time are kept as strings exactly as
 * set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * 订单列表(分页)及其中的一条订单
 */
public class OrderUserEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	/** 分页数据*/
	private List<OrderUserEntity> result;
	/** 订单ID*/
	private String orderId;
	/** 服务项目*/
	private ServiceType serviceType;
	/** 订单状态*/
	private OrderStatusEntity nursingOrderStatus;
	/** 金额*/
	private String amountPaid;
	/** 预约日期*/
	private String apptDate;
	/** 预约时间段*/
	private String timePeriod;
	/** 患者姓名*/
	private String patientName;
	/** 服务地址*/
	private String patientAddress;
	/** 患者头像*/
	private String patientAvatarFileId;
	/** 患者手机号*/
	private String patientAccountMobile;
	/** 图文咨询状态 START/NOTSTART*/
	private String onlineConsultationStatus;
	/** 图文咨询时长*/
	private String onlineConsultationTime;
	/** 咨询开始时间*/
	private String apptStartTime;
	/** 聊天图标状态 1新消息 2进行中 3未开始*/
	private int chatState;

	/**
	 * Null on a row object or before it is set, so iterate only on the page object and check for
	 * null first.
	 */
	public List<OrderUserEntity> getResult() {
		return result;
	}
	public void setResult(List<OrderUserEntity> result) {
		this.result = result;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Returns the nested ServiceType by reference, so edits to it change this row as well.
	 */
	public ServiceType getServiceType() {
		return serviceType;
	}
	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}
	public OrderStatusEntity getNursingOrderStatus() {
		return nursingOrderStatus;
	}
	public void setNursingOrderStatus(OrderStatusEntity nursingOrderStatus) {
		this.nursingOrderStatus = nursingOrderStatus;
	}
	public String getAmountPaid() {
		return amountPaid;
	}
	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}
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
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getPatientAddress() {
		return patientAddress;
	}
	public void setPatientAddress(String patientAddress) {
		this.patientAddress = patientAddress;
	}
	public String getPatientAvatarFileId() {
		return patientAvatarFileId;
	}
	public void setPatientAvatarFileId(String patientAvatarFileId) {
		this.patientAvatarFileId = patientAvatarFileId;
	}
	public String getPatientAccountMobile() {
		return patientAccountMobile;
	}
	public void setPatientAccountMobile(String patientAccountMobile) {
		this.patientAccountMobile = patientAccountMobile;
	}
	/**
	 * Returns the raw text. A String.equals check against START or NOTSTART is case sensitive, and
	 * null must be handled before comparing.
	 */
	public String getOnlineConsultationStatus() {
		return onlineConsultationStatus;
	}
	public void setOnlineConsultationStatus(String onlineConsultationStatus) {
		this.onlineConsultationStatus = onlineConsultationStatus;
	}
	public String getOnlineConsultationTime() {
		return onlineConsultationTime;
	}
	public void setOnlineConsultationTime(String onlineConsultationTime) {
		this.onlineConsultationTime = onlineConsultationTime;
	}
	public String getApptStartTime() {
		return apptStartTime;
	}
	public void setApptStartTime(String apptStartTime) {
		this.apptStartTime = apptStartTime;
	}
	/**
	 * Returns 0 when never set, and 0 is none of the three documented states, so code that maps
	 * states to icons needs a fallback.
	 */
	public int getChatState() {
		return chatState;
	}
	public void setChatState(int chatState) {
		this.chatState = chatState;
	}
}
