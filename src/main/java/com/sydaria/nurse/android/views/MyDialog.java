/*
 * Dialog whose content layout is passed in. onCreate looks up the ok and cancel buttons, an input
 * field and a text view, and stores the first three in static fields. Static getters let code such
 * as DialogBiz reach them, so they refer to the most recently created MyDialog.
 */
package com.sydaria.nurse.android.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydaria.nurse.R;

/**
 * 自定义对话框：按钮与输入框在显示时查找并保存在静态字段中，供 DialogBiz 设置监听
 */
public class MyDialog extends Dialog {

	private static View btnOk;
	private static View btnCancel;
	private static EditText editText;
	private TextView textView;
	private int layoutId;

	public MyDialog(Activity act, int theme, int layoutId) {
		super(act, theme);
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		btnOk = findViewById(R.id.dialog_ok);
		btnCancel = findViewById(R.id.dialog_cancel);
		editText = (EditText) findViewById(R.id.dialog_msg);
		textView = (TextView) findViewById(R.id.dialog_tv);
	}

	/**
	 * 对话框文字：字符串资源ID或字符串
	 */
	public void setBtnTv(Object content) {
		// Works only after onCreate has set textView; an Integer is used as a string resource ID,
		// and anything else goes through String.valueOf.
		if (content instanceof Integer) {
			textView.setText((Integer) content);
		} else {
			textView.setText(String.valueOf(content));
		}
	}

	public static View getBtnOk() {
		return btnOk;
	}

	public static View getBtnCancel() {
		return btnCancel;
	}

	public static String getEditContent() {
		// Gives an empty string when no dialog has been created yet, or when its layout lacks
		// dialog_msg.
		return editText == null ? "" : editText.getText().toString().trim();
	}
}
