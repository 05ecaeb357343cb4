/*
 * Shows or adds a comment on the record given by the recordId and recordType extras. If the intent
 * already carries a comment, the screen is read-only and only displays it. Otherwise the confirm
 * button checks the typed text and asks for confirmation in a dialog. The dialog posts back what
 * 886 through the handler, which triggers postData, and a successful post ends with jumpResult
 * 771.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop.record;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_patient_recent_record)
public class RecordActivity extends BaseActivity {

	@InjectView(R.id.img_right)
	private ImageButton rightBtn;
	@InjectView(R.id.record_sv)
	private ScrollView sv;
	@InjectView(R.id.record_comm)
	private EditText commEt;
	@InjectView(R.id.record_tv)
	private TextView commTv;

	private String recordId;
	private String recordType;
	/**
	 * In read-only mode this comes from the intent. Otherwise saveComm overwrites it with the
	 * trimmed input that postData sends.
	 */
	private String comment; //备注
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setBaseTitle(R.string.record_title);
        setRight(R.drawable.rightbtn_okay);
        
        initView();
    } 

	/**
	 * 界面初始化
	 */
	private void initView() {
		if (this.getIntent() != null) {
			recordId = this.getIntent().getStringExtra("recordId");
			recordType = this.getIntent().getStringExtra("recordType");
			comment = this.getIntent().getStringExtra("comment");
		}
		
		
		// A non-null comment extra switches the screen to display mode. The edit box and the
		// confirm button are hidden, and the text is shown in the scroll view.
		if(comment != null) {
			commEt.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
			ViewUtils.setText(commTv, comment, "");
			rightBtn.setVisibility(View.GONE);
		}
	}
    
    @OnClick(R.id.img_left)
    public void goBack(View btn) {
    	IntentUtils.jumpResult(this, 24);
    }
    
    @OnClick(R.id.img_right)
    public void saveComm(View btn) {
    	comment = commEt.getText().toString().trim();
    	// An empty or blank entry only shows a toast, and no dialog or request follows.
    	if(StringUtils.isEmpty(comment)) {
    		CustomCenterToast.show(this, R.string.comment_empty, Cons.TOAST_SHORT);
    	} else {
    		// The dialog reports back through the shared handler with what 886, which
    		// handlerCallBack turns into the post request. Nothing is sent unless that message
    		// arrives.
    		DialogBiz.customDialog(this, false, R.string.comment_sure, handler, 886);
    	}
    }

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		// HTTP results and the dialog's 886 arrive on the same handler, so the dialog code must
		// not collide with the HTTP result codes.
		case Cons.HTTP_OK:
			IntentUtils.jumpResult(this, 771);
			break;
		case 886:
			postData();
			break;
		default:
			break;
		}
	}
    
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("recordId",recordId);
		params.put("comment",comment);
		params.put("recordType",recordType);
		super.httpRequest("http://www.nursing-app.example:8080/care-nurse/commentRecord/add", params, "POST");
		loading.show();
	}
}
