/*
 * Collects text fields and upload files in insertion-ordered maps that AsyncHttpClient reads
 * directly. Adding any file switches a POST to multipart. A key can exist in both maps, and remove
 * clears it from both.
 */
package com.raltedor.http.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

/**
 * 请求参数：文本参数和上传文件
 */
public class RequestParams {

	final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
	final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		// null值不提交
		if (value != null) {
			urlParams.put(key, value);
		}
	}

	/**
	 * 添加上传文件，请求将以multipart/form-data提交
	 */
	public void put(String key, File file) throws FileNotFoundException {
		// Rejects directories and missing paths at once, so the failure happens here rather than
		// later on a background thread.
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		fileParams.put(key, file);
	}

	public void remove(String key) {
		urlParams.remove(key);
		fileParams.remove(key);
	}
}
