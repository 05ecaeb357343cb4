/*
 * Pairs a model type, display text and key, all given at construction, with a TextView and an
 * EditText attached later through setters, so one object carries both the item's data and the
 * widgets that show it.
 */
package com.sydaria.nurse.android.entity;

import android.widget.EditText;
import android.widget.TextView;

public class CustomItemEntity {
	private String modelType;
	private String itemText; 
	private String key;
	/**
	 * Both view fields stay null until their setters are called, since the constructor sets only
	 * the three strings.
	 */
	private TextView textContent; 
	private EditText editContent; 
	
	public CustomItemEntity(String modelType, String itemText, String key) {
		this.modelType = modelType;
		this.itemText = itemText;
		this.key = key;
	}
	
	public String getModelType() {
		return modelType;
	}
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
	public String getItemText() {
		return itemText;
	}
	public void setItemText(String itemText) {
		this.itemText = itemText;
	}
	public TextView getTextContent() {
		return textContent;
	}
	public void setTextContent(TextView textContent) {
		this.textContent = textContent;
	}
	public EditText getEditContent() {
		return editContent;
	}
	public void setEditContent(EditText editContent) {
		this.editContent = editContent;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
}
