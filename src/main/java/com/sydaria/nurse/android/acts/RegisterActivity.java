/*
 * Shows registration as a web page. WebViewBiz configures the WebView, which then loads the URL
 * from the reg_h5 string resource, and the back button returns result code 24 to the caller.
 */
package com.sydaria.nurse.android.acts;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.WebViewBiz;

/**
 * 注册
 */
@ContentView(R.layout.nursing_register)
public class RegisterActivity extends BaseActivity {
	private String url;
	@InjectView(R.id.webview_main)
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle("\u62a4\u793c\u5bb6/\u62a4\u7406\u7248");
		// Settings are applied before loadUrl so the first page load already uses them.
		WebViewBiz.settingWV(wv);
		url = getResources().getString(R.string.reg_h5);
		wv.loadUrl(url);
	}
	
	@OnClick(R.id.goback)
	public void goBack(View btn){
		IntentUtils.jumpResult(RegisterActivity.this, 24);
	}

}
