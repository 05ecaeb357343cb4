/*
 * Describes one assessment form entry as a plain data object extending ServerJson: record and form
 * ids, form name, a web address for the form, a completion flag, two column name and code pairs, a
 * total score, an update stamp and an avatar file id. All numeric fields are primitives and read
 * as 0 until set. Every method is a getter or setter that stores or returns its field unchanged.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class RiskAssessmentEntity extends ServerJson {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 记录id
	 */
	private int qriId;
	
	/**
	 * 表id
	 */
	private int questionId;
	
	/**
	 * 表名
	 */
	private String name;
	
	/**
	 * 网络地址
	 */
	private String qHttpUrl;
	
	/**
	 * 是否完成
	 */
	private int isOver;
	
	/**
	 * 第一列真实姓名	
	 */
	private String column1Name;
	
	/**
	 * 第一列对应编码
	 */
	private String column1Description;
	
	/**
	 * 第二列真实姓名	
	 */
	private String column2Name;
	
	/**
	 * 第二列对应编码
	 */
	private String column2Description;
	
	/***
	 * 总分
	 */
	private int sumScore;
	
	/**
	 * 修改时间
	 */
	private long updateDate;
	
	/**
	 * 头像
	 */
	private String avatarFileId;

	public int getQriId() {
		return qriId;
	}

	public void setQriId(int qriId) {
		this.qriId = qriId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	/**
	 * The accessors keep the lowercase q of qHttpUrl; under JavaBeans naming getqHttpUrl maps to
	 * the property qHttpUrl while getQHttpUrl would map to QHttpUrl, so renaming them can change
	 * how bean-based tools name this property.
	 */
	public String getqHttpUrl() {
		return qHttpUrl;
	}

	public void setqHttpUrl(String qHttpUrl) {
		this.qHttpUrl = qHttpUrl;
	}

	/**
	 * An int flag rather than a boolean, so callers compare it to a number; an unset instance
	 * returns 0.
	 */
	public int getIsOver() {
		return isOver;
	}

	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}

	public String getColumn1Name() {
		return column1Name;
	}

	public void setColumn1Name(String column1Name) {
		this.column1Name = column1Name;
	}

	public String getColumn1Description() {
		return column1Description;
	}

	public void setColumn1Description(String column1Description) {
		this.column1Description = column1Description;
	}

	public String getColumn2Name() {
		return column2Name;
	}

	public void setColumn2Name(String column2Name) {
		this.column2Name = column2Name;
	}

	public String getColumn2Description() {
		return column2Description;
	}

	public void setColumn2Description(String column2Description) {
		this.column2Description = column2Description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stored as given; nothing here adds up column values or keeps the total in step with them.
	 */
	public int getSumScore() {
		return sumScore;
	}

	public void setSumScore(int sumScore) {
		this.sumScore = sumScore;
	}

	/**
	 * A primitive long that is 0 when never set, so a zero should be read as no date rather than a
	 * real time.
	 */
	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public String getAvatarFileId() {
		return avatarFileId;
	}

	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
	
	
}
