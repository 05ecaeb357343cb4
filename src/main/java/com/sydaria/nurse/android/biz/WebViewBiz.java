/*
 * Prepares a WebView for H5 pages by enabling JavaScript and DOM storage and setting a plain
 * WebViewClient, which keeps link navigation inside this WebView; settings apply to pages loaded
 * after the call.
 */
package com.sydaria.nurse.android.biz;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewBiz {

	/**
	 * H5页面：启用脚本与本地存储，链接在本WebView中打开
	 */
	public static void settingWV(WebView wv) {
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		wv.setWebViewClient(new WebViewClient());
	}
}
