/*
 * Restyles three tab buttons so the one for the current page looks selected, with white text on a
 * blue drawable. The other two get the test color on white drawables, and each tab keeps its own
 * left, middle or right drawable shape.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;
import android.widget.TextView;

import com.sydaria.nurse.R;

public class OrderBackBiz {
	
	private Context context;
	private TextView wait,going,finish;
	
	public OrderBackBiz(Context context,TextView wait,TextView going,TextView finish){
		this.context = context;
		this.wait = wait;
		this.going = going;
		this.finish = finish;
	}
	/**
	 * Each branch sets both the text color and the background of all three views, so the result
	 * doesn't depend on the previous page.
	 */
	public void changeBackgroud(int currenPage){
		if(currenPage == 0){
			wait.setTextColor(context.getResources().getColor(R.color.white));
			wait.setBackgroundResource(R.drawable.order_left_btn_blue);
			going.setBackgroundResource(R.drawable.order_middle_btn_white);
			going.setTextColor(context.getResources().getColor(R.color.test));
			finish.setBackgroundResource(R.drawable.order_right_btn_white);
			finish.setTextColor(context.getResources().getColor(R.color.test));
		}else if(currenPage == 1){
			wait.setTextColor(context.getResources().getColor(R.color.test));
			wait.setBackgroundResource(R.drawable.order_left_btn_white);
			going.setTextColor(context.getResources().getColor(R.color.white));
			going.setBackgroundResource(R.drawable.order_middle_btn_blue);
			finish.setBackgroundResource(R.drawable.order_right_btn_white);
			finish.setTextColor(context.getResources().getColor(R.color.test));
			
		}else{
			// Any page other than 0 or 1, including negative or out-of-range values, highlights
			// the finish tab.
			finish.setTextColor(context.getResources().getColor(R.color.white));
			finish.setBackgroundResource(R.drawable.order_right_btn_blue);
			going.setBackgroundResource(R.drawable.order_middle_btn_white);
			going.setTextColor(context.getResources().getColor(R.color.test));
			wait.setTextColor(context.getResources().getColor(R.color.test));
			wait.setBackgroundResource(R.drawable.order_left_btn_white);
		}
	}

}
