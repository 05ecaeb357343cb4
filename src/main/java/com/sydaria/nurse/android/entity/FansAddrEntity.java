/*
 * One service address of a patient: contact name, phone, address and a default flag held as a
 * string.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 服务地址
 */
public class FansAddrEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String name;//服务人
	private String phone;//电话
	private String address;//地址
	private String isDefault;//是否默认：YES/NO

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Compare with "YES".equals(getIsDefault()), as UserServiceAdapter does with its own flag, so
	 * that null counts as not default.
	 */
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
