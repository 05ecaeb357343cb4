/*
 * Shows one questionnaire record in a WebView. onCreate reads url, qriId and questionId from the
 * launching intent, sets the WebView up through WebViewBiz and loads the page with those ids as
 * query parameters. The back button passes 24 to IntentUtils.jumpResult.
 */
package com.sydaria.nurse.android.acts.home.include;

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
 * Q详情
 *
 */
@ContentView(R.layout.nursing_casus_h5info)
public class QuestionDetailActivity extends BaseActivity {
	@InjectView(R.id.webview_main)
	private WebView wv;
	private String url;
	private String qriId;
	private String questionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.question_detail);
		if (getIntent() == null) {
			return;
		}
		url = getIntent().getStringExtra("url");
		qriId = getIntent().getStringExtra("qriId");
		questionId = getIntent().getStringExtra("questionId");
		WebViewBiz.settingWV(wv);
		wv.loadUrl(url+"?opFlag=0&qriId="+qriId+"&questionId="+questionId);
	}

	@OnClick(R.id.left_img)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}
}
