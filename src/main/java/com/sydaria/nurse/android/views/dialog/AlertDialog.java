/*
 * Builds a centred message dialog on a plain Dialog. builder inflates the layout and creates the
 * dialog. setTitle, setMsg, setView and the two button setters each reveal the part they fill, and
 * show displays it. Each button dismisses the dialog before running its listener.
 */
package com.sydaria.nurse.android.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydaria.nurse.R;

/**
 * 居中提示框：标题、内容或自定义视图，左右两个按钮；点击按钮后关闭
 */
public class AlertDialog {

	private Activity act;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;
	private FrameLayout content;
	private Button btnNeg;
	private Button btnPos;

	public AlertDialog(Activity act) {
		this.act = act;
	}

	/**
	 * Must run before the other methods, which use the views and the dialog created here.
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(act).inflate(R.layout.view_alertdialog, null);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtMsg = (TextView) view.findViewById(R.id.txt_msg);
		content = (FrameLayout) view.findViewById(R.id.view_content);
		btnNeg = (Button) view.findViewById(R.id.btn_neg);
		btnPos = (Button) view.findViewById(R.id.btn_pos);
		dialog = new Dialog(act, R.style.add_dialog);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		// A null title leaves the title view exactly as the layout defines it.
		if (title != null) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		txtMsg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setView(View view) {
		// Views add up: calling this twice puts both views into the frame.
		content.addView(view);
		content.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(btnPos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(btnNeg, text, listener);
		return this;
	}

	/**
	 * Wraps the listener so the click dismisses first; a null listener fails at click time.
	 * Calling again for the same button replaces its text and listener.
	 */
	private void setButton(Button btn, String text, final View.OnClickListener listener) {
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
