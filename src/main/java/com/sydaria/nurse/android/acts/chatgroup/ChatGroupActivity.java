/*
 * Two-tab screen that hosts a chat fragment and a group fragment in R.id.content, with a title-bar
 * button that opens the new-group screen. isLeft records the selected tab. The tab handlers flip
 * it and then call setTabSelection, which hides any existing fragments, recolors the tab labels
 * through changeBack, and puts a new instance of the chosen tab's fragment in place, all in one
 * transaction. View injection is called explicitly in onCreate, before any injected field is used.
 */
package com.sydaria.nurse.android.acts.chatgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltedor.CmonManager;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.chatgroup.frags.ChatFragment;
import com.sydaria.nurse.android.acts.chatgroup.frags.GroupFragment;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.ease.ui.NewGroupActivity;

@ContentView(R.layout.nursing_group)
public class ChatGroupActivity extends FragmentActivity{
	
	@InjectView(R.id.group_leftTv)
	private TextView leftTv;
	@InjectView(R.id.group_leftLine)
	private View leftLine;
	@InjectView(R.id.group_rightTv)
	private TextView rightTv;
	@InjectView(R.id.group_rightLine)
	private View rightLine;
	@InjectView(R.id.titleText)
	private TextView titleTv;
	@InjectView(R.id.img_right)
	private ImageButton rightImg;
	
	/**
	 * Record the current left or right
	 * */
	private boolean isLeft = true;
	
	/**
	 * Reassigned on each setTabSelection call, so it only ever holds the latest transaction.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private ChatFragment chat;
	private GroupFragment group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before titleTv and rightImg are touched, or those fields are still
		// null.
		CmonManager.initViewInject().injectView(this);
		titleTv.setText(R.string.group_title);
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(R.drawable.em_add);
		fragmentManager = getSupportFragmentManager();
		// isLeft starts true, so the first tab's fragment and its highlight colors agree at
		// startup.
		setTabSelection(0);
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 780);
	}
	
	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 780);
	}

	@OnClick(R.id.img_right)
	public void searchChatGroup(View btn){
		// Opens the new-group screen with request code 661; its result arrives in onActivityResult
		// below.
		IntentUtils.jumpForResult(this, NewGroupActivity.class, 661, false);
	}
	
	@OnClick(R.id.lay_left)
	public void leftButton(View btn){
		// Tapping the tab that is already selected does nothing, so its fragment is not rebuilt.
		if(!isLeft){
			isLeft = true;
			setTabSelection(0);
		}
	}
	
	@OnClick(R.id.lay_right)
	public void rightButton(View btn){
		if(isLeft){
			isLeft = false;
			setTabSelection(1);
		}
	}
	
	private void changeBack(){
		if(isLeft){
			leftTv.setTextColor(getResources().getColor(R.color.group));
			leftLine.setBackgroundResource(R.color.group);
			rightTv.setTextColor(getResources().getColor(R.color.black));
			rightLine.setBackgroundResource(R.color.line);
		}else{
			leftTv.setTextColor(getResources().getColor(R.color.black));
			leftLine.setBackgroundResource(R.color.line);
			rightTv.setTextColor(getResources().getColor(R.color.group));
			rightLine.setBackgroundResource(R.color.group);
		}
	}	
	
	private void setTabSelection(int index) {
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// changeBack reads isLeft, so every caller sets isLeft before calling this method.
		changeBack();
		switch (index) {
		case 0:
			if (chat == null) {
				chat = new ChatFragment();
				transaction.add(R.id.content, chat);
			} else {
				transaction.remove(chat);
				chat = new ChatFragment();
				transaction.add(R.id.content, chat);
			}
			break;
		case 1:
			if (group == null) {
				group = new GroupFragment();
				transaction.add(R.id.content, group);
			} else {
				transaction.remove(group);
				group = new GroupFragment();
				transaction.add(R.id.content, group);
			}
			break;
		}
		transaction.commit();
	}
	
	/**
	 * Each fragment exists only after its tab has been selected once, hence the null checks.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if(chat != null)
			transaction.hide(chat);
		if (group != null) {
			transaction.hide(group);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULTCODE1 result shows the success toast for a new group.
		if(resultCode == Cons.RESULTCODE1){
			CustomCenterToast.show(this, "新建群组成功", Cons.TOAST_MIDDLE);
		}
		// Every return, whatever its request or result code, rebuilds and shows the second tab.
		isLeft = false;
		setTabSelection(1);
	}
}
