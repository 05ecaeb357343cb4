/*
 * Holds one service setting: type code, display name, price, note, enabled flag, service radius
 * and mode. Price, radius and isEnabled are strings, so numeric use needs parsing and the enabled
 * check is a text comparison. serviceMode is the only numeric field and defaults to 0.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 一项服务的设置：价格、说明、是否开通
 */
public class ServiceType extends ServerJson {

	private static final long serialVersionUID = 1L;
	/** 服务类型*/
	private String serviceType;
	/** 服务名称*/
	private String serviceName;
	/** 价格*/
	private String price;
	/** 服务说明*/
	private String serviceNote;
	/** 是否开通 YES/NO*/
	private String isEnabled;
	/** 服务半径*/
	private String serviceRadius;
	/** 服务模式*/
	private int serviceMode;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Price is text, for example "50.00", so parse it before doing arithmetic and guard against
	 * null.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServiceNote() {
		return serviceNote;
	}

	public void setServiceNote(String serviceNote) {
		this.serviceNote = serviceNote;
	}

	/**
	 * Null when unset, which is neither YES nor NO, so decide how to treat null before comparing.
	 */
	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getServiceRadius() {
		return serviceRadius;
	}

	public void setServiceRadius(String serviceRadius) {
		this.serviceRadius = serviceRadius;
	}

	public int getServiceMode() {
		return serviceMode;
	}

	public void setServiceMode(int serviceMode) {
		this.serviceMode = serviceMode;
	}
}
