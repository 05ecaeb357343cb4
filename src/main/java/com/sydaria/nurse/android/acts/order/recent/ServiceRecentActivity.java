/*
 * Shows the most recent appointment for an order. onCreate takes the order id from the launching
 * intent and sends a GET for that order's appointment list. handlerCallBack parses a successful
 * reply into a list, and setView fills the time and status views from the first entry. The back
 * button leaves with result code 24.
 */
package com.sydaria.nurse.android.acts.order.recent;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.RencentEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

import java.util.List;

/** 
 * 根据订单ID，获取最近一次预约时间
 *
 */
@ContentView(R.layout.nursing_order_recent)
public class ServiceRecentActivity extends BaseActivity {

	@InjectView(R.id.recent_list)
	private ListView lv;
	
	/**
	 * Parsed appointments from the last successful reply; only element 0 is ever shown.
	 */
	private List<RencentEntity> list;
	
	private String id;
	
	@InjectView(R.id.timePeriod)
	private TextView time;
	
	@InjectView(R.id.status)
	private TextView state;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.order_detail_rtitle);
		if(getIntent() != null){
			id = getIntent().getStringExtra("id");
			getData();
		}
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 24);
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson)msg.obj;
		switch(msg.what){
			case Cons.HTTP_OK:
				// Only the HTTP_OK reply is handled; any other code leaves the screen unchanged.
				list = JsonParseBiz.json2List(json.data, RencentEntity.class);
				setView();
				break;
			default:
				break;
		}
	}
	
	private void getData(){
		super.httpRequest("http://www.nurse-app.example:8080/care-nurse/nursing/order/appointment/list/by/"+id, "GET");
		loading.show();
	}
	
	private void setView(){
		// A null or empty list returns early, so the text views keep their layout defaults.
		if(list == null || list.isEmpty()){
			return;
		}
		// The date and the period are joined by a single space, so a date "D" and period "P" show
		// as "D P".
		ViewUtils.setText(time, list.get(0).getApptDate()+" "+list.get(0).getTimePeriod());
		ViewUtils.setText(state, list.get(0).getApptStatusName());
	}
	
}
