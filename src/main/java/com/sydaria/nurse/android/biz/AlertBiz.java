/*
 * Wraps ActionSheetDialog and AlertDialog in one-call helpers that report button presses back
 * through an Android Handler. Each family of overloads fills in defaults and delegates to one full
 * version. bottomSingleDialog and centerSingleDialog default the message code to 884, and
 * centerDoubleDialog defaults the cancel code to -1 and the button texts to cancel and confirm.
 * Results arrive as Message.what codes on the handler's thread. The list and input dialogs also
 * put the chosen or typed string in Message.obj.
 */
package com.sydaria.nurse.android.biz;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydaria.nurse.android.views.dialog.ActionSheetDialog;
import com.sydaria.nurse.android.views.dialog.AlertDialog;

import java.util.List;

public class AlertBiz {
    /**
     * bottomSingleDialog(带取消按钮，显示在底部的单按钮提示框,handler发送message默认值为884)
     */
    public static void bottomSingleDialog(final Activity act, String msg, String btn,final  Handler handler) {
        bottomSingleDialog(act, msg, btn, ActionSheetDialog.SheetItemColor.Red, handler, 884);
    }

    /**
     * bottomSingleDialog(带取消按钮，显示在底部的单按钮提示框,handler发送message默认值为884)
     */
    public static void bottomSingleDialog(final Activity act, String msg,String btn,
            ActionSheetDialog.SheetItemColor color,final Handler handler) {
        bottomSingleDialog(act, msg, btn, color, handler, 884);
    }

    /**
     * bottomSingleDialog(带取消按钮，显示在底部的单按钮提示框,按钮颜色默认为红色)
     */
    public static void bottomSingleDialog(final Activity act, String msg, String btn,final Handler handler, final int handNum) {
        bottomSingleDialog(act, msg, btn, ActionSheetDialog.SheetItemColor.Red, handler, handNum);
    }

    /**
     * bottomSingleDialog(带取消按钮，显示在底部的单按钮提示框,handler发送handNum)
     */
    public static void bottomSingleDialog(final Activity act, String msg, String btn,
            ActionSheetDialog.SheetItemColor color,final Handler handler, final int handNum) {
        new ActionSheetDialog(act).builder().setTitle(msg).setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem(btn, color, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The handler is captured and used only when the item is tapped, so it
                        // must be non-null by then.
                        handler.sendEmptyMessage(handNum);
                    }
                }).show();
    }

    /**
     * centerSingleDialog(显示在中间的单按钮提示框,不带取消按钮,发送默认值884)
     */
    public static void centerSingleDialog(Activity act, String msg,final Handler handler) {
        centerSingleDialog(act, msg, "确定", handler,  884);
    }
    /**
     * centerSingleDialog(显示在中间的单按钮提示框,不带取消按钮,发送默认值884)
     */
    public static void centerSingleDialog( Activity act, String msg,String okayStr,final Handler handler) {
       centerSingleDialog(act, msg,okayStr, handler,  884);
    }
    /**
     * centerSingleDialog(显示在中间的单按钮提示框,不带取消按钮,发送定义值)
     * 
     * @param okayStr
     *            - 确定按钮提示语
     */
    public static void centerSingleDialog(Activity act, String msg, String okayStr
            ,final Handler handler,final int handNum) {
        new AlertDialog(act).builder().setMsg(msg)
                .setNegativeButton(okayStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(handNum);
                    }
                }).show();
    }


    /**
     * 只传递handler的中间提示框,传递默认标识886
     */
    public static void centerDoubleDialog(Activity act, String msg,final Handler handler) {
        centerDoubleDialog(act, null,msg, "取消", "确定", handler,886,-1);
    }
    /**
     * 只传递handler的中间提示框,按钮默认提示语
     */
    public static void centerDoubleDialog( Activity act, String msg,final Handler handler, final int okayNum) {
        centerDoubleDialog(act,null, msg, "取消", "确定", handler,okayNum,-1);
    }
    
    /**
     * 带标题的中间提示框,按钮默认提示语
     */
    public static void centerDoubleDialog( Activity act, String title, String msg,final Handler handler, final int okayNum) {
    	centerDoubleDialog(act,title, msg, "取消", "确定", handler,okayNum,-1);
    }
    
    /**
     * 带标题的中间提示框,自定义右侧按钮提示语
     */
    public static void centerDoubleDialog( Activity act,  String title, String msg, 
    		String rightBtnText,	final Handler handler,final int okayNum) {
    	centerDoubleDialog(act,title, msg, "取消", rightBtnText, handler,okayNum,-1);
    }

    /**
     * 带标题的中间提示框,自定义左右按钮提示语
     */
    public static void centerDoubleDialog( Activity act, String title, String msg, final String left,
            final String right, final Handler handler, final int okayNum) {
    	centerDoubleDialog(act,title, msg, left, right, handler,okayNum,-1);
    }

    /**
     * 无标题的中间提示框,自定义左右按钮提示语
     */
    public static void centerDoubleDialog( Activity act, String msg, final String left,
            final String right, final Handler handler, final int okayNum, final int cancleNum) {
    	centerDoubleDialog(act, null, msg, left, right, handler, okayNum, cancleNum);
    }

    /**
     * 中间提示框,确定发送okayNum,取消发送cancleNum
     */
    public static void centerDoubleDialog( Activity act,String title, String msg, final String left,
            final String right, final Handler handler, final int okayNum,final int cancleNum) {
    	new AlertDialog(act).builder().setTitle(title).setMsg(msg).setPositiveButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(okayNum);
            }
        }).setNegativeButton(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(cancleNum);
            }
        }).show();
    }
    /**
     * 用于显示统一的底部选项对话框
     */
    public static void  bottomImageDialog( Activity act, String[] list,final Handler handler, final int okayNum) {
    	ActionSheetDialog   actionSheetDialog=new ActionSheetDialog(act);
    	actionSheetDialog. builder().setCancelable(true).setCanceledOnTouchOutside(true); 
    	if (list!=null) {
    		for (int i = 0; i <list.length; i++) {
    			actionSheetDialog.addSheetItem(list[i],ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog. OnSheetItemClickListener() {
    				@Override 
    				public void onClick(int which) { 
    					handler.sendEmptyMessage(okayNum); 
    				} 
    			});
			}
    	}
    	actionSheetDialog.show();
    }
    
    /**
     * 用于显示统一的底部有标题对话框
     */
    public static void  bottomListDialog(Activity act, String title, final List<String> list,final Handler handler, final int okayNum) {
    	ActionSheetDialog   actionSheetDialog=new ActionSheetDialog(act);
    	actionSheetDialog. builder().setTitle(title).setCancelable(false).setCanceledOnTouchOutside(false); 
    	if (list!=null) {
    		for (int i = 0; i <list.size(); i++) {
    			String txt = list.get(i);
    			// An entry may carry a comma-separated suffix: "Ward A,12" is shown as "Ward A",
    			// while the message object is the whole original string.
    			if (list.get(i).contains(",")) {
    				String[] content = list.get(i).split(",");
    				txt = content[0];
    			}
    			actionSheetDialog.addSheetItem(txt,ActionSheetDialog.SheetItemColor.Blue,
    					new ActionSheetDialog.OnSheetItemClickListener() {
    				@Override 
    				public void onClick(int which) { 
    					Message message=new Message();
    					message.what=okayNum;
    					// The click index minus one looks up the original entry, so obj holds the
    					// unsplit string rather than the text that was shown.
    					message.obj=list.get(which-1);
    					handler.sendMessage(message);
    				} 
    			});
			}
    	}
    	actionSheetDialog.show();
    }
    /**
     * 用于显示统一的view对话框
     */
    public static void centerViewDialog(Activity act,String title,View view,
    		final EditText et,final Handler handler, final int okayNum) {
    	// An Android View can have only one parent. Detaching it from any previous parent lets the
    	// same view be passed in again without addView throwing.
    	if (view.getParent()!=null) {
    		((ViewGroup) view.getParent()).removeView(view);
    	}
    	AlertDialog ad = new AlertDialog(act).builder().
    			setTitle(title).setView(view).
    			setNegativeButton("取消",  new View.OnClickListener() {
					// Cancel posts no message.
					@Override
					public void onClick(View v) {}
				}).setPositiveButton("确定",  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message message=new Message();
						message.what=okayNum;
						// Sends the trimmed text, so "  12 " arrives as "12" and whitespace-only
						// input arrives as an empty string.
						message.obj=	et.getText().toString().trim();
						handler.sendMessage(message);
					}
				});
    	ad.show();
    }
}
