/*
 * Holds a popup item's text, fixed at construction with no setter. templateCaseName has neither a
 * setter nor a constructor argument, so it reads null.
 */
package com.sydaria.nurse.android.entity;

/**
 * 弹出列表的一项文字
 */
public class PopEntity {

	private String textName;
	private String templateCaseName;// 病例模板名称

	public PopEntity(String textName) {
		this.textName = textName;
	}

	public String getTextName() {
		return textName;
	}

	public String getTemplateCaseName() {
		return templateCaseName;
	}
}
