/*
 * Validates login and password-change input, stores or clears the signed-in nurse's details in
 * preferences, and returns to the login screen. Each validator shows one toast for the first rule
 * that fails and returns false, so callers proceed only on true. saveLogin and Logout work over
 * the same preference keys, and saveLogin also starts the chat login.
 */
package com.sydaria.nurse.android.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raltedor.utils.Cons;
import com.raltedor.utils.MobileUtils;
import com.raltedor.utils.PreferencesUtils;
import com.easemob.chat.EMChatManager;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.LoginActivity;
import com.sydaria.nurse.android.views.CustomCenterToast;

public class LoginBiz {
	
	public static boolean checkLogin(Context context,String phone, String password) {
		boolean result = false;
		MobileUtils mf = new MobileUtils(phone);
    	// Checks run in a fixed order and stop at the first failure. Phone "1234" with an empty
    	// password shows pwd_empty, not phone_short, because both emptiness checks come before the
    	// length checks.
    	if (phone.length() == 0) {
			CustomCenterToast.show(context, R.string.phone_empty);
        }else if (password.length() == 0) {
			CustomCenterToast.show(context, R.string.pwd_empty);
		}else if (phone.length() < 8) {
			CustomCenterToast.show(context, R.string.phone_short);
		}else if (!mf.isLawful()) {
			CustomCenterToast.show(context, R.string.phone_format);
        }else if (password.length() < 6) {
			CustomCenterToast.show(context, R.string.pwd_short);
		}else{
			result = true;
		}
    	return result;
	}
	
	public static boolean checkUpdate(Context context,String phone, String oldPassword , String password, String passwordAgain) {
		boolean result = false;
		MobileUtils mf = new MobileUtils(phone);
		// Unlike checkLogin, every phone rule here runs before any password rule. The old password
		// is only checked for being non-empty, and the confirm field is compared with equals, so
		// "abc123" against "abc124" shows twice_pwd_differ.
		if (phone.length() == 0) {
			CustomCenterToast.show(context, R.string.phone_empty);
		}else if (phone.length() < 8) {
			CustomCenterToast.show(context, R.string.phone_short);
		}else if (!mf.isLawful()) {
			CustomCenterToast.show(context, R.string.phone_format);
		}else if (oldPassword.length() == 0) {
			CustomCenterToast.show(context, R.string.old_pwd_empty);
		} else if (password.length() == 0) {
			CustomCenterToast.show(context, R.string.pwd_empty);
		}  else if (password.length() < 6) {
			CustomCenterToast.show(context, R.string.pwd_short);
		}else if (passwordAgain.length() == 0) {
			CustomCenterToast.show(context, R.string.confirm_pwd_empty);
		}else if (!password.equals(passwordAgain)) {
			CustomCenterToast.show(context, R.string.twice_pwd_differ);
        }else{
			result =true;
		}
		return result;
	}
	public static boolean getLogin(Context context){
		// Returns false when the flag was never stored or has been removed by Logout.
		return PreferencesUtils.getBoolean(context, "isLogined", false);
	}
	public static String getNurseId(Context context){
		return PreferencesUtils.getString(context, "client_id");
	}
	public static void saveLogin(Context context ,String name, String id, String phone){
		PreferencesUtils.putBoolean(context, "isLogined", true);
		PreferencesUtils.putString(context, "client_nick", name);
		PreferencesUtils.putString(context, "client_id", id);
		PreferencesUtils.putString(context, "client_phone", phone);
		PreferencesUtils.putLong(context, "lastLoginSessionKey", 
				System.currentTimeMillis());
			// The chat login runs asynchronously, after the local login flags above are stored, so
			// its onSuccess reads client_nick.
			HXLoginBiz.HXLogin(context,phone);
	}
	public static void Logout(Context context){
		EMChatManager.getInstance().logout();
		// isHXLogin is set to false rather than removed, and isHXAccount is left as it is.
		PreferencesUtils.putBoolean(context, "isHXLogin", false);
		PreferencesUtils.removeSomeThing(context, "isLogined");
		PreferencesUtils.removeSomeThing(context, "client_nick");
		PreferencesUtils.removeSomeThing(context, "client_id");
		PreferencesUtils.removeSomeThing(context, "client_phone");
		PreferencesUtils.removeSomeThing(context, Cons.SP_AUTH_TOKEN);
		PreferencesUtils.removeSomeThing(context, "client_name");
		PreferencesUtils.removeSomeThing(context, "client_pwd");
		PreferencesUtils.removeSomeThing(context, "lastLoginSessionKey");
		PreferencesUtils.removeSomeThing(context, "client_zxing");
		PreferencesUtils.removeSomeThing(context, "hosptalName");
		PreferencesUtils.removeSomeThing(context, "jobTitle");
	}
    public static void goToLoginActivity(Activity activity){
    	Intent intent = new Intent(activity, LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back from the login
		// screen can't return to the signed-in screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
    }
}
