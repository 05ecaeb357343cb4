/*
 * Changes the password of a logged-in user. After LoginBiz.checkUpdate accepts the phone, old
 * password, new password and its repeat, it posts the phone with MD5 digests of both passwords. On
 * Cons.HTTP_OK it shows a toast and logs out through LoginBiz. Two seconds later it returns result
 * code 782 to the caller. The hint text is HTML rendered through Html.fromHtml.
 */
package com.sydaria.nurse.android.acts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.MD5Utils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.LoginBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

/**
 * 修改密码
 */
@ContentView(R.layout.nursing_update_password)
public class UpdatePasswordActivity extends BaseActivity {
	@InjectView(R.id.username)
	private EditText usernameEt;
	@InjectView(R.id.password)
	private EditText passwordEt;
	@InjectView(R.id.oldPassword)
	private EditText oldPasswordEt;
	@InjectView(R.id.passwordAgain)
	private EditText passwordAgainEt;
	@InjectView(R.id.desc)
	private TextView descTv;
	private String username;
	private String password;
	private String oldPassword;
	private String passwordAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.user_pwd);
		// Html.fromHtml turns the font tags into styled spans, so the marked phrases display in
		// red.
		descTv.setText(Html.fromHtml("\u6e29\u99a8\u63d0\u793a\uff1a\u5982\u679c\u60a8\u5fd8\u8bb0\u4e86\u65e7\u5bc6\u7801\uff0c\u8bf7\u8fd4\u56de\u5230<font color=red>\u4e2a\u4eba\u4e2d\u5fc3</font>\uff0c\u70b9\u51fb<font color=red>\u9000\u51fa\u767b\u9646</font>\u6309\u94ae\uff0c\u5728\u767b\u9646\u754c\u9762\u70b9\u51fb<font color=red>\u5fd8\u8bb0\u5bc6\u7801</font>\u3002"));
	}
	
	@OnClick(R.id.goback)
	public void goBack(View btn){
		// Code 24 matches the back result of the register and reset screens.
		IntentUtils.jumpResult(UpdatePasswordActivity.this, 24);
	}
	
	@OnClick(R.id.submit)
	public void updatePassword(View btn){
		username = usernameEt.getText().toString().trim();
		oldPassword = oldPasswordEt.getText().toString().trim();
		password = passwordEt.getText().toString().trim();
		passwordAgain = passwordAgainEt.getText().toString().trim();
		// Nothing is posted unless checkUpdate returns true.
		boolean check = LoginBiz.checkUpdate(this, username, oldPassword, password, passwordAgain);
		if (check) {
			postUpdatePassword();
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		case Cons.HTTP_OK:
			toLogin();
			break;
		}
	}

	/**
	 * 修改密码
	 */
	private void postUpdatePassword() {
		RequestParams params = new RequestParams();
		params.put("mobileNo", username);
		params.put("oldPassword", MD5Utils.encode(oldPassword));
		params.put("newPassword", MD5Utils.encode(password));
		// No custom code is passed, so the reply is handled under Cons.HTTP_OK in handlerCallBack.
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/nurse/account/modifyPwd", params,"POST");
		super.loading.show();
	}
	
	/**
	 * 修改成功后退出登录，返回重新登录
	 */
	private void toLogin(){
		CustomCenterToast.show(this, R.string.update_pwd_success, Cons.TOAST_MIDDLE);
		// Logout runs at once; only the return to the caller is delayed.
		LoginBiz.Logout(this);
		// The 2000 ms delay keeps the toast visible before result 782 is returned. The Handler
		// posts to the main thread's looper, where this callback runs.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				IntentUtils.jumpResult(UpdatePasswordActivity.this,782);
			}
		}, 2000);
		
	}

}
