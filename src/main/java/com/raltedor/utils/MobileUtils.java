/*
 * Checks a stored number against an 11-digit mobile format. A null number is rejected.
 */
package com.raltedor.utils;

/**
 * 手机号码校验
 */
public class MobileUtils {

	private String phone;

	public MobileUtils(String phone) {
		this.phone = phone;
	}

	/** 是否为11位手机号码：1开头，第二位3-9 */
	public boolean isLawful() {
		// matches requires the whole string to fit, so spaces or a country prefix fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
