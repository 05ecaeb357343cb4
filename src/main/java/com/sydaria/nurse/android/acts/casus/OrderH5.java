/*
 * Loads a web page into a WebView. The base address comes from a string resource. The query string
 * carries the "newsId" intent extra and the client id and URL-encoded nickname from preferences.
 * Both the title-bar back button and the system back key leave through jumpResult with code 781.
 */
package com.sydaria.nurse.android.acts.casus;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.WebViewBiz;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/********************************************************** 
 * Name: 病例详情
 * 
 * Description: 病例详情
 **********************************************************/
@ContentView(R.layout.nursing_casus_h5info)
public class OrderH5 extends BaseActivity {

	@InjectView(R.id.webview_main)
	private WebView wv;
	private String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.casus_detail);
		
		if (getIntent() != null) {
			String url = this.getResources().getString(R.string.case_h5);
			newsId = getIntent().getStringExtra("newsId");
			WebViewBiz.settingWV(wv);
			try {
				// Only the nickname is URL-encoded; newsId and client id go in unchanged, so id
				// "abc" gives "commentby=nurse_abc". If encoding throws, no page is loaded.
				wv.loadUrl(
						url + "?newsId=" + newsId + 
								"&commentby=nurse_" + PreferencesUtils.getString(this, "client_id") + 
								"&commentbyName=" + URLEncoder.encode(PreferencesUtils.getString(this, "client_nick"),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 781);
	}
	
	
	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 781);
	}
	
	
}
