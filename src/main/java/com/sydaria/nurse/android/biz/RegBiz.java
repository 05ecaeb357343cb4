/*
 * Validates phone, verification code and password input. It shows a centered toast for the first
 * problem found and returns false, or returns true when all checks pass. checkEnter calls
 * checkPhone first and checks the code and passwords only if the phone passes, so each call shows
 * at most one toast.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;

import com.raltedor.utils.Cons;
import com.raltedor.utils.MobileUtils;
import com.sydaria.nurse.android.views.CustomCenterToast;

/**  
 * 注册业务操作类  
 *   
 */
public class RegBiz {
	private Context context;
	public RegBiz(Context context) {
		this.context = context;
	}
	
	/**
	 * 判断手机号码格式是否正确
	 * 
	 */
	public boolean checkPhone(String phone){
		boolean ok = false;
		// phone must not be null, since calling equals on it would throw. Length must be from 5 to
		// 18 before MobileUtils.isLawful is consulted.
		if (phone.equals("")) {
			CustomCenterToast.show(context, "手机号码为空，请重新输入！", Cons.TOAST_SHORT);
		} else if (phone.length() < 5) {
			CustomCenterToast.show(context, "手机号码过短，请重新输入！", Cons.TOAST_SHORT);
		} else if (phone.length() > 18) {
			CustomCenterToast.show(context,  "手机号码过长，请核实！", Cons.TOAST_SHORT);
		} else {
			MobileUtils mf = new MobileUtils(phone);
			if (!mf.isLawful()) {
				CustomCenterToast.show(context, "当前号码不是手机号！",Cons.TOAST_SHORT);
			}else {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 手机号、验证码与新密码输入验证
	 * 
	 */
	public boolean checkEnter(String phone, String code, String pwd, String pwdAgain) {
		boolean phoneOk = false;
		boolean ok = false;
		phoneOk = checkPhone(phone);
		if(phoneOk){
			if (code.equals("")) {
				CustomCenterToast.show(context, "验证码为空，请重新输入！", Cons.TOAST_SHORT);
			}else if (pwd.equals("")) {
				CustomCenterToast.show(context, "新密码为空，请重新输入！", Cons.TOAST_SHORT);
			} else if (pwdAgain.equals("")) {
				CustomCenterToast.show(context, "再次输入新密码不能为空！", Cons.TOAST_SHORT);
			} else if (pwd.length() < 6 || pwdAgain.length() < 6) {
				CustomCenterToast.show(context, "新密码长度为6~16位！", Cons.TOAST_SHORT);
			} else if (!pwd.equals(pwdAgain)) {
				CustomCenterToast.show(context, "两次密码输入不一致！", Cons.TOAST_SHORT);
			}else {
				ok = true;
			}
		}

		return ok;
	}
}
