/*
 * A plain class with no base type that tracks one photo: its path or ID, its slot number, its
 * state, its compressed-image key and the File to upload. The state is a bare int, so values other
 * than 0, 1 and 2 pass through unchecked.
 */
package com.sydaria.nurse.android.entity;

import java.io.File;

/**
 * 追记图片：state 0删除 1原图 2新选
 */
public class PhotoEntity {
	private String path;// 图片路径或图片ID
	private int mark;// 第几张
	private int state;// 状态
	private String uuid;// 压缩图标识
	private File file;// 待上传文件

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
}
