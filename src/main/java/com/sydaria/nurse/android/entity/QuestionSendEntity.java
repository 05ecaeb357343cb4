/*
 * Lists one questionnaire that can be sent, with its ID, name and type, plus a select flag. select
 * starts false and changes only through setSelect, which lets a list track which entries are
 * checked.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 可下发的问卷
 */
public class QuestionSendEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private long questionId;// 问卷ID
	private String name;// 问卷名称
	private int type;// 类型
	private boolean select;// 是否选中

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
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
