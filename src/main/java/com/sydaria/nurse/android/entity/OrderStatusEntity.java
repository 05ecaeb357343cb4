/*
 * Holds an order status as a display name plus a property code. It implements Serializable itself
 * and extends no base class, so its serialVersionUID of 1 alone governs its stream compatibility.
 */
package com.sydaria.nurse.android.entity;

import java.io.Serializable;

/**
 * 订单状态
 */
public class OrderStatusEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 状态名称*/
	private String name;
	/** 状态：APPLYED/PAID/FULFILLED/COMPLETED*/
	private String property;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
}
