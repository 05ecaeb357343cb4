/*
 * Decides whether a server version string is newer than the installed app. It turns the string
 * into an integer and compares that with the package's versionCode.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raltedor.utils.StringUtils;

/**  
 * 获取服务器文件的版本号和本地文件版本号
 *   
 */
public class VersionBiz {
	private Context context;

	public VersionBiz(Context context) {
		this.context = context;
	}

	private boolean isNumeric(String str) {
		// Walks indexes from the last character down. The first non-digit returns false, and
		// running past index 0 returns true.
		int i = str.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	private int changeVersion(String codeStr) {
		// Dots are removed, not treated as separators, so "1.2.3" becomes 123. An empty string or
		// one containing a non-digit keeps the default 111.
		int code = 111;
		if (!StringUtils.isEmpty(codeStr)) {
			String st = codeStr.replace(".", "");
			if(isNumeric(st)){
				code = Integer.valueOf(st);
			}
		}
		return code;
	}

	public boolean equalsVersionCode(String codeStr) throws Exception {
		int serverCode = changeVersion(codeStr);
		// Returns true only when the server code is strictly greater. A PackageManager lookup
		// failure propagates to the caller through the declared Exception.
		int localCode = getApkVersion(this.context);
		if(serverCode > localCode){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取当前安装包的versionCode
	 * 
	 */
	private int getApkVersion(Context context) throws Exception {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		return pi.versionCode;
	}
}
