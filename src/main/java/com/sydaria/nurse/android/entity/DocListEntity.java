/*
 * Server-mapped record with an ID, name, avatar file ID, request status and selection flag, plus
 * two static slots shared by every caller: one chosen entry and a string-keyed map of entries. The
 * constructor overloads differ only in whether they also set request status or the selection flag.
 * Fields not passed keep their Java defaults of 0, false or null.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.HashMap;
import java.util.Map;

public class DocListEntity extends ServerJson { 
	
	private static final long serialVersionUID = 1L;  // 唯一ID
	
	/**
	 * Public and static, so it can be read or replaced directly as well as through getPrimaryObj
	 * and setPrimaryObj, and every caller sees the same value.
	 */
	public static DocListEntity primaryObj;
	
	public static Map<String, DocListEntity> publicDocList; // 公开的集合
	
	private boolean isCheck = false; // 是否被选中
	
	private int id; 				 // ID
	
	private String name; 			 // 名字
	
	private String avatarFileId; 	 // 头像ID
	
	private int requestStatus; 	 	// 请求状态

	public DocListEntity() {
		super();
	}
	
	public DocListEntity(String avatarFileId, String name, int id) {
		this.avatarFileId = avatarFileId;
		this.name = name;
		this.id = id;
	}
	public DocListEntity(String avatarFileId, String name, int id, int requestStatus) {
		this.avatarFileId = avatarFileId;
		this.name = name;
		this.id = id;
		this.requestStatus = requestStatus;
	}
	
	public DocListEntity(String avatarFileId, String name, int id, boolean isCheck) {
		this.avatarFileId = avatarFileId;
		this.name = name;
		this.id = id;
		this.isCheck = isCheck;
	}
	
	public String getAvatarFileId() {
		return avatarFileId;
	}

	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}

	public int getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public static DocListEntity getPrimaryObj() {
		return primaryObj;
	}

	public static void setPrimaryObj(DocListEntity primaryObj) {
		DocListEntity.primaryObj = primaryObj;
	}

	/**
	 * Creates an empty HashMap on the first call when none is set, so this getter never returns
	 * null. Reading the public field directly still can.
	 */
	public static Map<String, DocListEntity> getPublicDocList() {
		if( null == publicDocList ){
			publicDocList = new HashMap<>();
		}
		return publicDocList;
	}

	public static void setPublicDocList(Map<String, DocListEntity> publicDocList) {
		DocListEntity.publicDocList = publicDocList;
	}
	
}
