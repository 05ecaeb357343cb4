/*
 * Holds one questionnaire record: record ID, questionnaire ID, name, type, completion state,
 * feedback and page URL. qriId is an int while questionId is a long, so moving a value between
 * them needs a cast.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 问卷记录
 */
public class QuestionRecordEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private int qriId;// 问卷记录ID
	private long questionId;// 问卷ID
	private String name;// 问卷名称
	private int type;// 类型
	private int isOver;// 0未完成 1已完成 2已反馈
	private String feedback;// 反馈
	private String qHttpUrl;// 问卷页面

	public int getQriId() {
		return qriId;
	}
	public void setQriId(int qriId) {
		this.qriId = qriId;
	}
	public long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * States run 0, 1 and 2. The default 0 makes a record whose state was never set read as
	 * unfinished.
	 */
	public int getIsOver() {
		return isOver;
	}
	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}
	public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	/**
	 * The accessor names keep a lowercase q, so bean-style tools read the property as qHttpUrl.
	 */
	public String getqHttpUrl() {
		return qHttpUrl;
	}
	public void setqHttpUrl(String qHttpUrl) {
		this.qHttpUrl = qHttpUrl;
	}
}
