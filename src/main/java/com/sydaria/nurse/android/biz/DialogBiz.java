/*
 * Builds the app's custom dialogs from MyDialog layouts and wires their buttons to close the
 * dialog, copy the typed text somewhere, or notify a Handler. Each public factory picks a layout,
 * shows the dialog, then hands it to editDialog or a callDialog overload, which sets the button
 * text and installs the click listeners. Buttons and typed text are reached through MyDialog's
 * static accessors rather than through the dialog instance. Entered text goes back through the
 * shared Constants.Price field, not inside the message.
 */
package com.sydaria.nurse.android.biz;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.android.views.MyDialog;

public class DialogBiz {
	
	public static void customFeedbackDialog(Activity act, final String content, final Handler handler,final int num ){
		final MyDialog dialog = new MyDialog(act,R.style.add_dialog,R.layout.nursing_feedback_dialog);
		dialog.show();
		editDialog(dialog,content,handler,num);
	}
	
	/**
	 * With isSingle the dialog has only a confirm button, and it just closes the dialog. Otherwise
	 * the two-button layout can't be dismissed by tapping outside it, only OK reports num to the
	 * handler, and Cancel closes without sending anything.
	 */
	public static void customDialog(Activity act, boolean isSingle,final Object content,final Handler handler,final int num ){
		if(isSingle){
			MyDialog dialog = new MyDialog(act,R.style.add_dialog,R.layout.nursing_dialog_single);
			dialog.show();
			callDialog(dialog,content);
		}else{
			MyDialog dialog = new MyDialog(act,R.style.add_dialog,R.layout.nursing_dialog_double);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			callDialog(dialog,content,handler,num);
		}
	}
	

	public static void customDialog(Activity act, final Object content,final Handler handler,final int num ){
		final MyDialog dialog = new MyDialog(act,R.style.add_dialog,R.layout.nursing_dialog_price);
		dialog.show();
		editDialog(dialog,content,handler,num);
	}
	
	public static void customTemplateDialog(Activity act, final Object content,final Handler handler,final int num ){
		final MyDialog dialog = new MyDialog(act,R.style.add_dialog,R.layout.nursing_dialog_template_name);
		dialog.show();
		editDialog(dialog,content,handler,num);
	}
	
	/**
	 * OK copies the typed text straight into tv and closes; nothing is sent to a handler, and
	 * Cancel leaves tv unchanged.
	 */
	public static void customOtherDialog(Activity act,final TextView tv ){
		final MyDialog dialog = new MyDialog(act,R.style.add_dialog,R.layout.nursing_dialog_other);
		dialog.show();
		MyDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		MyDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv.setText(MyDialog.getEditContent());
				dialog.dismiss();
			}
		});
	}
	
	public static void editDialog(final MyDialog dialog, Object content,final Handler handler,final int num ){
		dialog.setBtnTv(content);
		MyDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The handler receives only the code num, so the typed text must be stored here
				// first for the receiver to read from Constants.Price.
				Constants.Price = MyDialog.getEditContent();
				handler.sendEmptyMessage(num);
				dialog.dismiss();
			}
		});
	}
	
	public static void callDialog(final MyDialog dialog, Object content){
		dialog.setBtnTv(content);
		MyDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	public static void callDialog(final MyDialog dialog, final Handler handler,final int num ){
		MyDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.Price = MyDialog.getEditContent();
				handler.sendEmptyMessage(num);
				dialog.dismiss();
			}
		});
	}
	
	public static void callDialog(final MyDialog dialog, final Object content,final Handler handler,final int num ){
		dialog.setBtnTv(content);
		MyDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.sendEmptyMessage(num);
				dialog.dismiss();
			}
		});
		MyDialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
