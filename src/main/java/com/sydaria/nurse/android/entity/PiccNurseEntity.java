/*
 * Represents one nurse on a patient's care team. It has two separate IDs, id and nurseId, plus a
 * display name, avatar ID, primary flag and request status. isPrimary is text and YES is its only
 * documented value, so callers must decide how to treat null or any other text.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 患者的护士成员（责任护士与协作护士）
 */
public class PiccNurseEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 护士ID（护理记录）*/
	private int id;
	/** 护士ID（PICC记录）*/
	private int nurseId;
	/** 护士姓名*/
	private String name;
	/** 头像ID*/
	private String avatarFileId;
	/** 是否责任护士 YES*/
	private String isPrimary;
	/** 0 等待确认，1 已确认*/
	private int requestStatus;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getNurseId() {
		return nurseId;
	}
	public void setNurseId(int nurseId) {
		this.nurseId = nurseId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatarFileId() {
		return avatarFileId;
	}
	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
	public String getIsPrimary() {
		return isPrimary;
	}
	public void setIsPrimary(String isPrimary) {
		this.isPrimary = isPrimary;
	}
	/**
	 * Defaults to 0, the waiting state, so an object built without setting this looks unconfirmed.
	 */
	public int getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}
}
