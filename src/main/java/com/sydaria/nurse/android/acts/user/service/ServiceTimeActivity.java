/*
 * Menu screen with two entries for the nurse's service time: the current month's times in
 * MonthTimeModActivity (request 661) and time templates in TemplateListActivity (request 662). It
 * reacts only to result 771, with a toast saying a template was applied, and back returns 780 to
 * the caller.
 */
package com.sydaria.nurse.android.acts.user.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.user.service.month.MonthTimeModActivity;
import com.sydaria.nurse.android.acts.user.service.template.TemplateListActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_userinfo_servicetime)
public class ServiceTimeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.serviceTimeTitle);
	}

	/**
	 * Both the back button and system back finish with result code 780 via IntentUtils.jumpResult.
	 */
	@OnClick(R.id.layout_goback)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 780);
	}

	/**
	 * 当前时间
	 * */
	@OnClick(R.id.txt_current)
	public void currentTime(View btn) {
		IntentUtils.jumpForResult(this, MonthTimeModActivity.class,
				661, false);
	}

	/**
	 * 时间模板
	 * */
	@OnClick(R.id.txt_template)
	public void timeMod(View btn) {
		IntentUtils.jumpForResult(this, TemplateListActivity.class,
				662, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so 771 from either child screen shows the same template
		// toast.
		switch (resultCode) {
		case 771:
			CustomCenterToast.show(this, R.string.use_template_success,
					Cons.TOAST_MIDDLE);
			break;
		default:
			break;
		}
	}
}
