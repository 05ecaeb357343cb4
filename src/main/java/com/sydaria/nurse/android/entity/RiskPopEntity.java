/*
 * Describes one risk assessment scale that can be created: its integer ID, its name and the H5
 * address of its page. questionId here is an int, while QuestionRecordEntity and
 * QuestionSendEntity hold it as a long.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 可新建的风险评估量表
 */
public class RiskPopEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 量表ID*/
	private int questionId;
	/** 量表名称*/
	private String name;
	/** 量表H5地址*/
	private String httpUrl;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}
}
