/*
 * Carries a summary of a PICC record as a plain data object extending ServerJson: dressing,
 * flushing, joint and skin status strings, creator, update time, an avatar file id, and the
 * extubation reason, name and date. Its id, createBy and updateTime are primitives, so an unset
 * value reads as 0 rather than null. Every method is a getter or setter that stores or returns its
 * field unchanged.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class PiccResultEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	private int id;
	
	/**
	 * 更换敷贴
	 */
	private String replacementFilm;
	
	/**
	 * 冲管
	 */
	private String flushPipe;
	
	/**
	 * 更换无针接头
	 */
	private String replacementJoint;
	
	/**
	 * 肤表状况
	 */
	private String localCondition;
	
	/**
	 * 创建者
	 */
	private int createBy;
	
	/**
	 * 修改时间
	 */
	private long updateTime;
	
	/**
	 * 头像
	 */
	private String avatarFileId;
	
	/**
	 * 拔管原因 0-死亡，1-拔管，2-转院，3-下转
	 */
	private String extubationReason;
	
	/**
	 * 出院名称
	 */
	private String extubationName;
	
	/**
	 * 拔管时间
	 */
	private String extubationDate;
	
	/**
	 * Returns a primitive int, so a record whose id was never set reads as 0, which cannot be told
	 * apart from a real id of 0.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReplacementFilm() {
		return replacementFilm;
	}

	public void setReplacementFilm(String replacementFilm) {
		this.replacementFilm = replacementFilm;
	}

	public String getFlushPipe() {
		return flushPipe;
	}

	public void setFlushPipe(String flushPipe) {
		this.flushPipe = flushPipe;
	}

	public String getReplacementJoint() {
		return replacementJoint;
	}

	public void setReplacementJoint(String replacementJoint) {
		this.replacementJoint = replacementJoint;
	}

	public String getLocalCondition() {
		return localCondition;
	}

	public void setLocalCondition(String localCondition) {
		this.localCondition = localCondition;
	}

	public int getCreateBy() {
		return createBy;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	public String getAvatarFileId() {
		return avatarFileId;
	}

	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}

	
	

	/**
	 * The reason comes back as a digit string, or null if never set; test it as
	 * "1".equals(getExtubationReason()), which is false for null, rather than with == or by
	 * calling equals on the result.
	 */
	public String getExtubationReason() {
		return extubationReason;
	}

	public void setExtubationReason(String extubationReason) {
		this.extubationReason = extubationReason;
	}

	public String getExtubationName() {
		return extubationName;
	}

	public void setExtubationName(String extubationName) {
		this.extubationName = extubationName;
	}

	/**
	 * A primitive long that defaults to 0 when never set, unlike the nullable Long stamps in the
	 * PICC record classes.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getExtubationDate() {
		return extubationDate;
	}

	public void setExtubationDate(String extubationDate) {
		this.extubationDate = extubationDate;
	}



	
	

}
