/*
 * Maps a row of the http_cache table through column annotations, keyed by actionPath. Only the
 * JSON text and its save time have getters.
 */
package com.raltedor.entity;

import com.raltedor.orm.db.annotation.Column;
import com.raltedor.orm.db.annotation.Table;

/**
 * 网络请求缓存实体类
 */
@Table(name = "http_cache")
public class HttpCacheEntity {

	@Column(name = "actionPath", isId = true)
	private String actionPath;
	@Column(name = "jsonContent")
	private String jsonContent;
	/** 保存时间（毫秒） */
	@Column(name = "lastAccess")
	private long lastAccess;

	public String getJsonContent() {
		return jsonContent;
	}

	public long getLastAccess() {
		return lastAccess;
	}
}
