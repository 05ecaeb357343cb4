/*
 * Lets the user add a named part under a given parent part and returns the part the server
 * creates. onCreate stores the parent part and partType from the intent. toPost checks the typed
 * name, and postData sends it with the parent's code and direction. On success, handlerCallBack
 * parses the returned entity and jump finishes with result 771, which the detail screen forwards.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop.part.detail.custom;

import android.content.Intent;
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
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.PartEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_patient_custom_casus)
public class CustomPartActivity extends BaseActivity{

	@InjectView(R.id.selfDefinePartText)
	private EditText partEt;
	
	private String part;//自定义部位
	private PartEntity pe;
	private PartEntity customPart;
	private String partType;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setBaseTitle(R.string.custom_title);
        
		if (this.getIntent() != null) {
			pe = (PartEntity) this.getIntent().getSerializableExtra("part");
			partType = this.getIntent().getStringExtra("partType");
		}
    } 
    
    @OnClick(R.id.img_left)
    public void goBack(View btn) {
    	IntentUtils.jumpResult(this, 772);
    }
    
    @OnClick(R.id.post_btn)
    public void toPost(View btn) {
    	// The input is trimmed first, so text made only of spaces counts as empty and shows the
    	// toast instead of posting.
    	part = partEt.getText().toString().trim();
    	if("".equals(part)) {
    		CustomCenterToast.show(this, R.string.custom_toast, Cons.TOAST_MIDDLE);
    	} else {
    		postData();
    	}
    }

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		//自定义提交成功后跳转回主页面
		case Cons.HTTP_OK:
			// The response data is read as a single entity, not a list, and it becomes the
			// "custom" extra.
			customPart = JsonParseBiz.json2Bean(json.data, PartEntity.class);
			jump();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		// The new part takes parentCode and direction from the parent part, so the caller must
		// have supplied pe before posting.
		params.put("parentCode",pe.getPartCode());
		params.put("partName",part);
		params.put("partType",partType);
		params.put("direction",pe.getDirection());
		super.httpRequest("http://www.nursing-app.example:8080/care-nurse/wound/bodypart/second/add", params, "POST");
		loading.show();
	}
	
    /**
     * 跳转回主页面
     */
    private void jump() {
    	Intent in = new Intent();
		in.putExtra("custom", customPart);
		// Both the detail screen and the first-level screen check for 771 before they relay
		// "custom".
		this.setResult(771, in);
		this.finish();
    }
}
