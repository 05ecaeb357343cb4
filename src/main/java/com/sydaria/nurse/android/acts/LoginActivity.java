/*
 * Logs a user in with a phone number and password, then ties a push channel to that user before
 * saving the session locally. toMain checks the trimmed input through LoginBiz and posts it with
 * the password MD5-hashed. handlerCallBack receives both server replies. A successful login parses
 * the user and calls loginBind. The bind reply, or a failed request once a user exists, leads to
 * toSave, which writes the profile and session key to preferences and opens MainActivity. The user
 * field carries the login result across these asynchronous steps.
 */
package com.sydaria.nurse.android.acts;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.MD5Utils;
import com.raltedor.utils.PhoneUtils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.MainActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.LoginBiz;
import com.sydaria.nurse.android.entity.UserEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

/**
 * 登陆
 */
@ContentView(R.layout.nursing_login)
public class LoginActivity extends BaseActivity {
	@InjectView(R.id.username)
	private EditText uName;
	@InjectView(R.id.password)
	private EditText Pword;
	private String username;
	private String password;
	private UserEntity user;
	/**
	 * Read from the launching intent; when true, onCreate shows the area_login dialog as soon as
	 * the screen opens.
	 */
	private boolean isAreaLogined;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.login_title);
		super.setLeftVisible(false);
		// Defaults to false when the extra is absent, so a plain launch shows no dialog.
		isAreaLogined = getIntent().getBooleanExtra("isAreaLogined", false);
		if (isAreaLogined) {
			DialogBiz.customDialog(this, true, R.string.area_login,null,0);
		} 
	}
	
	@Override
	public void onBackPressed() {
		// Back ends the whole process instead of returning to a previous screen.
		System.exit(0);
	}

	@OnClick(R.id.submit)
	public void toMain(View btn) {
		username = uName.getText().toString().trim();
		password = Pword.getText().toString().trim();
		// Nothing is sent unless LoginBiz.checkLogin accepts the trimmed values.
		boolean checkLogin = LoginBiz.checkLogin(LoginActivity.this, username, password);
		if (checkLogin) {
			postData();
		}
	}

	@OnClick(R.id.reg_text)
	public void toReg(View btn) {
		// Request codes 661 and 662 tell the register and reset-password screens apart when
		// results come back.
		IntentUtils.jumpForResult(LoginActivity.this,
				RegisterActivity.class, 661, false);
	}

	@OnClick(R.id.forget_password)
	public void toResetPassword(View btn) {
		IntentUtils.jumpForResult(LoginActivity.this,
				ResetPasswordActivity.class, 662, false);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		// The login reply arrives under Cons.HTTP_OK and the bind reply under 81, the code
		// loginBind passes to httpRequest.
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		case Cons.HTTP_OK:
			// Keeping the parsed user in the field lets loginBind read its id and toSave read its
			// profile later.
			user = JsonParseBiz.json2Bean(json.data, UserEntity.class);
			loginBind();
			break;
		case 81:
			// The bind reply leads to saving only when its own success flag is set.
			if (json.isSuccess()){
				toSave();
			}
			break;
		case Cons.HTTP_FAIL:
		case Cons.HTTP_ERR:// 推送绑定失败时登录仍完成
			// user is non-null only after a successful login parse, so a failed login saves
			// nothing, while a failed bind after login still completes it.
			if (user != null) toSave();
			break;
		}
	}

	/**
	 * 登录
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("mobileNo", username);
		// Only the MD5 digest leaves the device, and toSave stores the same digest.
		params.put("password", MD5Utils.encode(password));
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/nurse/account/login1", params,"POST",false);
		super.loading.show();
	}
	
	/**
	 * 用户登陆绑定推送ID
	 */
	private void loginBind(){
		String channelId = PreferencesUtils.getString(this, "channelId");
		RequestParams params = new RequestParams();
		// With no stored channelId, a token from PhoneUtils.toToken is sent instead.
		if ("".equals(channelId)) {
			channelId = PhoneUtils.toToken(this,"");
		} 
		params.put("channelid", channelId);
		params.put("appid","YOUR_PUSH_APP_ID");
		params.put("apikey","YOUR_PUSH_API_KEY");
		params.put("userType","1");
		// Depends on user already being set, which the HTTP_OK branch guarantees before calling.
		params.put("userId",user.getSessionUser().getValue().getId()+"");
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/baiduYunPushBind/afterBind", params,"POST",81,false);
	}
	
	/**
	 * 保存用户信息
	 */
	private void toSave(){
		// Key names such as "hosptalId" and "hosptalName" are stored exactly as spelled, so
		// readers must use the same keys.
		PreferencesUtils.putInt(this, "searchStatus", user.getSessionUser().getValue().getSearchStatus());
		PreferencesUtils.putString(this, "client_zxing", user.getSessionUser().getValue().getQrCode());
		PreferencesUtils.putString(this, "client_header", user.getSessionUser().getValue().getAvatarFileId());
		PreferencesUtils.putString(this, "hosptalId", user.getSessionUser().getValue().getHospitalId()+"");
		PreferencesUtils.putString(this, "hosptalName", user.getSessionUser().getHospitalName());
		PreferencesUtils.putString(this, "jobTitle", user.getSessionUser().getValue().getJobTitle());
		PreferencesUtils.putString(this,Cons.SP_AUTH_TOKEN, user.getSessionKey());
		PreferencesUtils.putString(this, "client_name", username);
		PreferencesUtils.putString(this, "client_pwd",
				MD5Utils.encode(password));
		LoginBiz.saveLogin(this, user.getSessionUser().getValue().getName(),
				user.getSessionUser().getValue().getId()+"",user.getSessionUser().getValue().getMobile());
		// Navigation runs last, after every value has been written.
		IntentUtils.jump(LoginActivity.this, MainActivity.class, true);
	}

}
