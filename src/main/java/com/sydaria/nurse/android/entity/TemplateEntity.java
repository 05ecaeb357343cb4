/*
 * Holds one time template's ID and name together with a select flag for choosing it in a list.
 * select defaults to false and changes only through setSelect. templateId reads 0 until set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 时间模板
 */
public class TemplateEntity extends ServerJson {

	private static final long serialVersionUID = 1L;
	/** 模板ID*/
	private int templateId;
	/** 模板名称*/
	private String templateName;
	/** 是否选中*/
	private boolean select;

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
