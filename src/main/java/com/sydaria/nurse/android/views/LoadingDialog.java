/*
 * Modal dialog that uses the add_dialog style and sets the request_progress layout when it is
 * constructed.
 */
package com.sydaria.nurse.android.views;

import android.app.Dialog;
import android.content.Context;

import com.sydaria.nurse.R;

/**
 * 网络请求时的加载框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.add_dialog);
		setContentView(R.layout.request_progress);
	}
}
