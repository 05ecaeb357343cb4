/*
 * Records a PICC catheter removal for a nurse and can also show or edit an existing record. The
 * mode comes from the "updateState" intent extra. In detail and update modes the record is fetched
 * first and its reply fills the form. Saving checks the required fields and then posts to the add
 * or the update endpoint. Pickers, the network replies and the saves all come back through
 * handlerCallBack as message codes, and a successful save closes the screen with a mode-specific
 * result code.
 */
package com.sydaria.nurse.android.acts.picc.add;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.entity.PiccExtubationRecord;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.dialog.AlertDialog;
import com.sydaria.nurse.android.wheelview.ScreenInfo;
import com.sydaria.nurse.android.wheelview.WheelMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ContentView(R.layout.nursing_picc_pipe_test)
public class AddPipeRecordActivity extends BaseActivity{
	
	@InjectView(R.id.pro_date) private TextView proDate;
	@InjectView(R.id.pro_bec) private TextView proBec;
	@InjectView(R.id.pro_detail) private TextView proDetail;
	/**
	 * This row holds the complication-detail picker; it is shown only while the reason is the
	 * second entry of becList.
	 */
	@InjectView(R.id.hiddenLL) private LinearLayout hiddenLL;
	@InjectView(R.id.pro_hspt) private EditText proHspt;
	@InjectView(R.id.pro_person) private EditText proPerson;
	@InjectView(R.id.rightText) private TextView rightText;
	
	private List<String> becList,detailList;
	/**
	 * id has two meanings: in update and detail modes it is the extubation record's id, while in
	 * add mode it is the PICC id that the new record is attached to.
	 */
	private String date,bec,hspt,person,detail,updateState,id;
	private WheelMain wheelMain;
	private PiccExtubationRecord picc;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.add_pipe_record);
		setRight(getString(R.string.save));
		id = getIntent().getStringExtra("id");
		updateState = getIntent().getStringExtra("updateState");
		// Any other updateState value, null included, leaves the screen in add mode with an empty
		// form and no fetch.
		if ("detail".equals(updateState)) {
			setBaseTitle(R.string.detail_pipe_record);
			rightText.setVisibility(View.GONE);
			getData();
		}else if ("update".equals(updateState)) {
			setBaseTitle(R.string.update_pipe_record);
			getData();
		}
		// This runs after getData has started its request; the lists are read only when a picker
		// is clicked, so their order against the reply does not matter.
		initData();
	}
	
	private void initData(){
		becList = new ArrayList<String>();
		detailList = new ArrayList<String>();
		becList.add("治疗结束");
		becList.add("并发症");
		becList.add("患者要求拔除");
		becList.add("其他");
		
		detailList.add("导管脱落");
		detailList.add("感染");
		detailList.add("严重皮疹");
		detailList.add("堵管");
	}

	/**
	 * Back always returns result code 24, whatever the mode and even if unsaved input exists.
	 */
	@OnClick(R.id.backImage) public void goBack(View btn){
		IntentUtils.jumpResult(AddPipeRecordActivity.this, 24);
	}
	
	@OnClick(R.id.rightText) public void save(View btn){
		date = ViewUtils.getViewValue(proDate);
		bec = ViewUtils.getViewValue(proBec);
		hspt = ViewUtils.getViewValue(proHspt);
		person = ViewUtils.getViewValue(proPerson);
		detail = ViewUtils.getViewValue(proDetail);
		
		// Only the first empty required field is reported. detail is never checked, so a
		// complication reason can be saved without a detail.
		if ("".equals(date)) {
			CustomCenterToast.show(AddPipeRecordActivity.this, "拔管日期不能为空", Cons.TOAST_SHORT);
		}else if ("".equals(bec)) {
			CustomCenterToast.show(AddPipeRecordActivity.this, "拔管原因不能为空", Cons.TOAST_SHORT);
		}else if ("".equals(hspt)) {
			CustomCenterToast.show(AddPipeRecordActivity.this, "拔管医院不能为空", Cons.TOAST_SHORT);
		}else if ("".equals(person)) {
			CustomCenterToast.show(AddPipeRecordActivity.this, "拔管人不能为空", Cons.TOAST_SHORT);
		}else {
			postData();
		}
		
	}
	
	@OnClick(R.id.chooseDate) public void chooseDate(View btn){
		showTime();
	}
	
	@OnClick(R.id.pro_bec) public void proReason(View btn){
		// The picker sends the chosen string back in msg.obj with what 886, which handlerCallBack
		// puts into proBec.
		AlertBiz.bottomListDialog(this, "请选择拔管原因", becList, handler, 886);
	}
	
	@OnClick(R.id.pro_detail) public void proDetail(View btn){
		AlertBiz.bottomListDialog(this, "请选择并发症原因", detailList, handler, 884);
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
			case 884:
				ViewUtils.setText(proDetail, (String)msg.obj);
				break;
			case 886:
				ViewUtils.setText(proBec, (String)msg.obj);
				// Hiding the detail row does not clear proDetail, so save still reads whatever
				// text it holds.
				if ("并发症".equals(msg.obj)) {
					setHidden(true);
				}else {
					setHidden(false);
					// Choosing the last entry blanks the reason field, then opens a dialog that is
					// given proBec so it can fill in a typed reason.
					if ("其他".equals(msg.obj)) {
						ViewUtils.setText(proBec, "");
						DialogBiz.customOtherDialog(AddPipeRecordActivity.this, proBec);
					}
				}
				break;
			case Cons.HTTP_OK:
	    		ServerJson json = (ServerJson)msg.obj;
	    		// The screen closes only when the reply carries data, with 773 after an update and
	    		// 772 after an add; otherwise it stays open.
	    		if (json.data != null) {
	    			if ("update".equals(updateState)) {
	    				IntentUtils.jumpResult(AddPipeRecordActivity.this, 773);
					}else {
						IntentUtils.jumpResult(AddPipeRecordActivity.this, 772);
					}
				}
	            break;
	        case 81:
	        	json = (ServerJson)msg.obj;
	        	// The what 81 reply from getData is parsed into picc before setView copies it into
	        	// the form.
	        	picc = JsonParseBiz.json2Bean(json.data, PiccExtubationRecord.class);
	        	setView();
	    		break;
	        default:
	            break;
		}
	}
	
	private void postData(){
		RequestParams params = new RequestParams();
		params.put("extubationDate", date);
		params.put("extubationReason", bec);
		params.put("complicationReason", detail);
		params.put("extubationHospital", hspt);
		params.put("extubationName", person);
		params.put("createBy", getNurseId());
		// In update mode the same id goes out as "id"; in add mode it goes out as "piccId".
		if ("update".equals(updateState)) {
			params.put("id", id);
			super.httpRequest("http://www.nurse-service.example:8080/care-nurse/piccExtubationRecord/update", params, "POST");
		}else {
			params.put("piccId", id);
			super.httpRequest("http://www.nurse-service.example:8080/care-nurse/piccExtubationRecord/add", params, "POST");
		}
		loading.show();
	}
	
	private void getData(){
		// The record id is appended to the query path, and the reply comes back with what 81.
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/piccExtubationRecord/query/"+id, "GET", 81);
		loading.show();
	}
		
	private void setView(){
		ViewUtils.setText(proDate, picc.getExtubationDate());
		ViewUtils.setText(proBec, picc.getExtubationReason());
		ViewUtils.setText(proHspt, picc.getExtubationHospital());
		ViewUtils.setText(proPerson, picc.getExtubationName());
		// The detail row is shown, and its text filled, only when the stored reason equals the
		// complication entry.
		if ("并发症".equals(picc.getExtubationReason())) {
			setHidden(true);
			ViewUtils.setText(proDetail, picc.getComplicationReason());
		}else {
			setHidden(false);
		}
	}
	
	private void setHidden(boolean bool){
		if (bool) {
			hiddenLL.setVisibility(View.VISIBLE);
		}else {
			hiddenLL.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示日期选择框
	 */
	private void showTime() {
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.nursing_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(AddPipeRecordActivity.this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        
        // Calendar.MONTH is zero-based and is passed on unchanged, so the wheels start at today's
        // date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        
        wheelMain.initDateTimePicker(year, month, day);
        final AlertDialog dialog = new AlertDialog(this).builder().setTitle("拔管日期").setView(timepickerview)
        												.setNegativeButton("取消", new View.OnClickListener() {
															// The cancel listener has an empty body, so proDate
															// keeps its old value.
															@Override
														public void onClick(View v) {
															}
														});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															// Confirming writes the wheels' formatted value
															// straight into proDate, which save later reads as
															// the extubation date.
															ViewUtils.setText(proDate, wheelMain.getTime());
														}
													});
		dialog.show();
	}

}
