/*
 * Bean for a server-sent app version: version number, change log, download URL and file name, each
 * with a plain getter and setter. After an image upload the same type is reused, with name holding
 * the file ID.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 版本信息；上传图片时 name 为文件ID
 */
public class VersionInfo extends ServerJson {

	private static final long serialVersionUID = 1L;
	/** 版本号*/
	private String version;
	/** 更新说明*/
	private String changeLog;
	/** 下载地址*/
	private String url;
	/** 文件名*/
	private String name;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChangeLog() {
		return changeLog;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
