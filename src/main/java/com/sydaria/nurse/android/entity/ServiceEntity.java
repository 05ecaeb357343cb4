/*
 * Wraps the list of ServiceType settings for a nurse. The list is held by reference and is null
 * until set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * 护理师的服务设置
 */
public class ServiceEntity extends ServerJson {

	private static final long serialVersionUID = 1L;
	/** 服务列表*/
	private List<ServiceType> configs;

	public List<ServiceType> getConfigs() {
		return configs;
	}

	public void setConfigs(List<ServiceType> configs) {
		this.configs = configs;
	}
}
