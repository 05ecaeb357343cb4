/*
 * Loads a risk-assessment questionnaire page in a WebView, building its query string from the
 * intent extras, and reports result code 776 when the user leaves by either back control.
 */
package com.sydaria.nurse.android.acts.patient.hspt.record;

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

/***
 * 
 * 护理文书下各类风险评估类
 */
@ContentView(R.layout.nursing_casus_h5info)
public class RiskAssessmentH5 extends BaseActivity {

	@InjectView(R.id.webview_main)	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setBaseTitle(R.string.risk_title);
		
		//有数据传递时才加载页面
		if(getIntent() != null) {
			// Missing extras take defaults: questionId 0, recordFlag 2, qriId -1 for a new entry
			// and opFlag 1.
			int questionId = getIntent().getIntExtra("questionId", 0);
			int recordFlag = getIntent().getIntExtra("recordFlag", 2);
			int qriId = getIntent().getIntExtra("qriId", -1);	//新建为-1,编辑为对应ID
			int opFlag = getIntent().getIntExtra("opFlag", 1);
			
			String recordId = getIntent().getStringExtra("recordId");
			String nurseId = getIntent().getStringExtra("nurseId");
			String name = getIntent().getStringExtra("name");
			String url = getIntent().getStringExtra("httpUrl");
			
			setTitle(name);
			
			WebViewBiz.settingWV(wv);
			try {
				// Appends the six values as query parameters, for example
				// ?questionId=5&recordFlag=2&qriId=-1&opFlag=1&recordId=…&nurseId=…; the leading ?
				// assumes httpUrl carries no query of its own, and a null recordId or nurseId is
				// written as null.
				url += "?questionId="+questionId+"&recordFlag="+recordFlag+"&qriId="+qriId+"&opFlag="+opFlag+"&recordId="+recordId+"&nurseId="+nurseId;
				wv.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
     * 确定页面返回时的数据处理
     * */
    @OnClick(R.id.backLl)
    public void goBack(View view) {
        IntentUtils.jumpResult(this, 776);
    }
	
    /**
     * 点击系统回退按钮同样产生目标Activity页面回退事件
     * */
    @Override
    public void onBackPressed() {
        // Sets 776 before the default back handling finishes the activity, so the caller receives
        // that code.
        setResult(776);
        super.onBackPressed();
        IntentUtils.jumpResult(this, 776);
    }

}
