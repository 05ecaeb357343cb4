/*
 * Builds a bottom-anchored option sheet on a plain Dialog. builder inflates the layout and creates
 * the dialog, the setters and addSheetItem fill it, and show displays it. Items are numbered from
 * 1 in the order they are added, and tapping an item or the cancel row dismisses the sheet.
 */
package com.sydaria.nurse.android.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaria.nurse.R;

/**
 * 底部选项框：可选标题，选项自上而下从1编号，底部带取消按钮；点击后关闭
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Activity act;
	private Dialog dialog;
	private TextView txtTitle;
	private LinearLayout content;

	public ActionSheetDialog(Activity act) {
		this.act = act;
	}

	/**
	 * Must run before every other method, since they all use the views and the dialog created
	 * here; the window is pinned to the bottom at full width.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(act).inflate(R.layout.view_actionsheet, null);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(act, R.style.add_dialog);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The number comes from the child count before this item is added, so the first item gets
		// 1 and the third gets 3.
		final int which = content.getChildCount() + 1;
		TextView item = (TextView) LayoutInflater.from(act).inflate(R.layout.view_actionsheet_item, content, false);
		item.setText(text);
		item.setTextColor(Color.parseColor(color.color));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener; listener must be non-null or the tap
				// fails.
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		content.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
