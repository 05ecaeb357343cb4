/*
 * Resets a forgotten password in two requests. sendCheck validates the phone with RegBiz and asks
 * the server for a verification code. resetPassword validates phone, code and both password
 * entries, then posts them with the new password MD5-hashed. Replies reach handlerCallBack:
 * Cons.HTTP_OK for the code request and 81 for the reset, which shows a toast and opens
 * LoginActivity.
 */
package com.sydaria.nurse.android.acts;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.MD5Utils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.RegBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

/**
 * 重置密码
 */
@ContentView(R.layout.nursing_password)
public class ResetPasswordActivity extends BaseActivity {
	@InjectView(R.id.username)
	private EditText phoneEt;
	@InjectView(R.id.verifyCode)
	private EditText codeEt;
	@InjectView(R.id.password)
	private EditText pwdEt;
	@InjectView(R.id.passwordAgain)
	private EditText pwdAgainEt;
	private String phone;
	private String code;
	private String pwd;
	private String pwdAgain;
	/**
	 * Created in onCreate; both click handlers depend on it for validation.
	 */
	private RegBiz rb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.pwd_title);
		rb = new RegBiz(this);
	}
	
	@OnClick(R.id.goback)
	public void goBack(View btn){
		IntentUtils.jumpResult(ResetPasswordActivity.this, 24);
	}
	
	@OnClick(R.id.sendCheck)
	public void sendCheck(View btn){
		phone = phoneEt.getText().toString().trim();
		boolean bool = rb.checkPhone(phone);
		if (bool) {
			codeData();
		} else {
			// A rejected number is cleared so the user types it again.
			phoneEt.setText("");
		}
	}
	
	@OnClick(R.id.submit)
	public void resetPassword(View btn){
		phone = phoneEt.getText().toString().trim();
		code = codeEt.getText().toString().trim();
		pwd = pwdEt.getText().toString().trim();
		pwdAgain = pwdAgainEt.getText().toString().trim();
		// Submits only when checkEnter accepts all four values, including the repeated password.
		boolean bool = rb.checkEnter(phone,code,pwd,pwdAgain);
		if (bool) {
			submitData();
		} 
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		case Cons.HTTP_OK:
			// Here HTTP_OK comes only from codeData, since submitData routes its reply to 81.
			CustomCenterToast.show(this, R.string.send_code_success, Cons.TOAST_SHORT);
			break;
		case 81:
			toLogin();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void codeData() {
		// The phone goes into the URL path rather than a parameter, so it must be the value just
		// checked by checkPhone.
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/nurse/account/resetpwd/verifyCode/" + phone, "POST", false);
		super.loading.show();
	}
	
	/**
	 * 重置密码
	 */
	private void submitData() {
		RequestParams params = new RequestParams();
		params.put("verifyCode", code);
		params.put("mobileNo", phone);
		params.put("newPassword", MD5Utils.encode(pwd));
		// The 81 here routes the reply to toLogin through handlerCallBack.
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/nurse/account/resetpwd",params, "POST", 81, false);
		super.loading.show();
	}
	
	/**
	 * 修改成功去登录
	 */
	private void toLogin() {
		CustomCenterToast.show(this, R.string.changepwd_success, Cons.TOAST_LONG);
		IntentUtils.jump(ResetPasswordActivity.this, LoginActivity.class,
				true);
	}

}
