/*
 * Immutable tag pairing a state value with the text that TagAdapter shows.
 */
package com.sydaria.nurse.android.views.tag;

/**
 * 标签：状态值与显示文字
 */
public class TagModel {

	private String state;
	private String text;

	public TagModel(String state, String text) {
		this.state = state;
		this.text = text;
	}

	public String getState() {
		return state;
	}

	public String getText() {
		return text;
	}
}
