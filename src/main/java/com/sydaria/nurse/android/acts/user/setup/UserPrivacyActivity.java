/*
 * Shows a toggle for the nurse's search status, restored from the saved preference "searchStatus",
 * where 1 means on. Each toggle change posts the new value to the server and records it in
 * mSearchStatus. Only when the base class delivers an HTTP_OK message is that value written back
 * to preferences, so the saved state follows the server's acceptance rather than the switch alone.
 */
package com.sydaria.nurse.android.acts.user.setup;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;

@ContentView(R.layout.nursing_user_privacy)
public class UserPrivacyActivity extends BaseActivity {

	@InjectView(R.id.toggleBtn)
	private ToggleButton tog;
	/**
	 * Last value sent to the server, 0 or 1. postData writes it and handlerCallBack reads it, so
	 * it must be set before the request goes out.
	 */
	private int mSearchStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.privacy_title);

		// The checked state is restored before the listener is attached, so setting it here does
		// not post a request.
		if (1 == PreferencesUtils.getInt(this, "searchStatus")) {
			tog.setChecked(true);
			mSearchStatus = 1;
		} else {
			tog.setChecked(false);
		}
		tog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				postData(isChecked);
			}
		});
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		case Cons.HTTP_OK:
			PreferencesUtils.putInt(UserPrivacyActivity.this, "searchStatus", mSearchStatus);
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.top_back)
	public void goBack(View btn) {
		IntentUtils.jumpResult(UserPrivacyActivity.this, 24);
	}

	private void postData(boolean isChecked) {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		// true maps to 1 and false to 0, sent as a string; for example, unchecking posts
		// searchStatus "0".
		mSearchStatus = isChecked ? 1 : 0;
		params.put("searchStatus", "" + mSearchStatus);
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/nurse/account/updateSearchStatus", params,
				"POST", false);
		loading.show();
	}
}
