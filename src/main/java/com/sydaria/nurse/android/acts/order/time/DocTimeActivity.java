/*
 * Lets the user pick a time slot for an order's next appointment. On start it POSTs the nurse id
 * and nursing type to fetch the available slots. setView groups the reply by date into titles and
 * map and hands them, with the handler, to DocTimeAdapter. A slot chosen in the list arrives as
 * message 237. The right button confirms through a dialog whose message 881 triggers postData. The
 * save reply, code 81, closes the screen with result 772.
 */
package com.sydaria.nurse.android.acts.order.time;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.DocTimeAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.entity.DocTimeEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** 
 * 查询医生排班
 *
 */
@ContentView(R.layout.nursing_doctime)
public class DocTimeActivity extends BaseActivity {

	/**
	 * Distinct slot dates in order of first appearance, used as the list's group keys.
	 */
	private String[] titles;
	/**
	 * Maps each date in titles to the slots on that date. It is created once in onCreate.
	 */
	private Map<String, List<DocTimeEntity>> map;
	private List<DocTimeEntity> dteList;
	private DocTimeAdapter adapter;
	private ListViewForScrollView lv;
	private String orderId, nursingType;
	/**
	 * The slot chosen in the list. It stays null until a 237 message sets it, and it gates the
	 * confirm action.
	 */
	private DocTimeEntity dte;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.choose_time);
		super.setRight(this.getResources().getString(R.string.okay));
		lv = (ListViewForScrollView)findViewById(R.id.time_list);
		map = new HashMap<String, List<DocTimeEntity>>();
		if(getIntent() != null){
			orderId = getIntent().getStringExtra("orderId");
			nursingType = getIntent().getStringExtra("nursingType");
			nextTime();
		}
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 24);
	}
	
	@OnClick(R.id.right)
	public void toSaveOkay(View btn){
		if(dte != null){
			DialogBiz.customDialog(this, false, R.string.time_true, handler, 881);
		}else{
			CustomCenterToast.show(this, R.string.set_time, Cons.TOAST_SHORT);
		}
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson)msg.obj;
		switch(msg.what){
			case Cons.HTTP_OK:
				dteList = JsonParseBiz.json2List(json.data, DocTimeEntity.class);
				setView();
				break;
			// For 237 the obj field carries the chosen DocTimeEntity. notifyDataSetChanged lets
			// the list redraw so the new selection shows.
			case 237:
				dte = (DocTimeEntity)msg.obj;
				adapter.notifyDataSetChanged();
				break;
			// 881 is the what code given to the confirmation dialog in toSaveOkay.
			case 881:
				postData();
				break;
			// 81 is the code passed with the save request in postData, so the save reply is routed
			// here.
			case 81:
				IntentUtils.jumpResult(this, 772);
				break;
			default:
				break;
		}
	}
	
	private void nextTime(){
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("nursingType", nursingType);
		super.httpRequest("http://www.nurse-app.example:8080/care-nurse/serviceTime/getByAppointment", 
				params, "POST");
		loading.show();
	}
	
	private void postData(){
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("targetDate", dte.getDate());
		// The period id is joined with an empty string so it is sent as a string parameter.
		params.put("timePeriodId", dte.getTimePeriodId()+"");
		super.httpRequest("http://www.nurse-app.example:8080/care-nurse/nursing/order/appointment/next", 
				params, "POST", 81);
		loading.show();
	}
	
	private void setView(){
		if(dteList != null){
			// titles is sized to the whole slot list so getTitles can write one date per slot
			// before duplicates are removed.
			titles = new String[dteList.size()];
			toInitData();
			adapter = new DocTimeAdapter(this, titles, map, handler);
			lv.setAdapter(adapter);
		}
		// The loading dialog is dismissed even when the reply did not parse into a list.
		loading.dismiss();
	}
	
	/**
	 * For the slot dates [A, A, B], titles becomes [A, B], and map gets A with two slots and B
	 * with one. Each date scans the whole slot list.
	 */
	private void toInitData(){
		getTitles();
		titles = array_unique(titles);
		List<DocTimeEntity> tempList = new ArrayList<DocTimeEntity>();
		for (int i = 0; i < titles.length; i++) {
			for (int j = 0; j < dteList.size(); j++) {
				if(titles[i].equals(dteList.get(j).getDate())){
					tempList.add(dteList.get(j));
				}
			}
			map.put(titles[i], tempList);
			// A new list is started for each date so that no two map entries share one list.
			tempList = new ArrayList<DocTimeEntity>();
		}
	}

	private void getTitles(){
		for(int i=0; i < dteList.size(); i++){
			titles[i] = dteList.get(i).getDate();
		}
	}
	
	/** 
	* desc: 去除重复数据
	*/
	private String[] array_unique(String[] items){
		// Keeps the first occurrence of each value in its original order. Because contains scans
		// the list, the cost grows with the square of the input size.
		List<String> list = new LinkedList<String>();
		for(int i = 0;i < items.length;i++){
			if(!(list.contains(items[i]))){
				list.add(items[i]);
			}
		}
		return list.toArray(new String[list.size()]);
	}
	
}
