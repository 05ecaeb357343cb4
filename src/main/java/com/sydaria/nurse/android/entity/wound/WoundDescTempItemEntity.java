/*
 * One item of the wound-description template: its name, whether it contains input boxes, whether
 * it is ticked, and the name split at underscores into text pieces and input boxes, held as
 * WoundEditText. The split list is set from outside; nothing here builds it from name.
 */
package com.sydaria.nurse.android.entity.wound;

import java.util.List;

/**
 * 伤口描述模版的一项(item)，名称中的下划线是输入框
 */
public class WoundDescTempItemEntity {

	/** 项名称*/
	private String name;
	/** 是否含输入框*/
	private boolean edit;
	/** 是否勾选*/
	private boolean checked;
	/** 按下划线拆开的文字和输入框*/
	private List<WoundEditText> spiltTextList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<WoundEditText> getSpiltTextList() {
		return spiltTextList;
	}

	public void setSpiltTextList(List<WoundEditText> spiltTextList) {
		this.spiltTextList = spiltTextList;
	}

	/**
	 * 一段文字或一个输入框
	 */
	public static class WoundEditText {
		private String text;
		private boolean isEditText;
		/** 输入类型：text或number*/
		private String inputType;

		/**
		 * Only text has a setter, so isEditText and inputType are fixed once the piece is built.
		 */
		public WoundEditText(String text, boolean isEditText, String inputType) {
			this.text = text;
			this.isEditText = isEditText;
			this.inputType = inputType;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public boolean isEditText() {
			return isEditText;
		}

		public String getInputType() {
			return inputType;
		}
	}
}
