/*
 * Lists the nurse's active hospital patients in a pull-to-refresh list with three row layouts.
 * postData GETs the active records using the "client_id" preference. handlerCallBack turns them
 * into HsptItemData through HsptBiz and adds them to a CustomAdapter. The adapter calls back into
 * getItemViewType, createView and updateView. Tapping a row opens WoundRecordActivity, and the add
 * button opens AddOrderActivity. When either screen returns 774, a toast is shown and the list
 * reloads.
 */
package com.sydaria.nurse.android.acts.patient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.PreferencesUtils;
import com.raltedor.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.order.add.AddOrderActivity;
import com.sydaria.nurse.android.acts.patient.hspt.WoundRecordActivity;
import com.sydaria.nurse.android.adapter.custom.CustomAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.CustomBiz;
import com.sydaria.nurse.android.biz.HsptBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.HsptListEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.list.HsptItemData;
import com.sydaria.nurse.android.views.list.ListViewType;

import java.util.List;

/** 
 * 取出我的住院病人列表
 *
 */
@ContentView(R.layout.nursing_hspt_pati_temp)
public class HospitalPatientActivity extends BaseActivity 
	implements ListViewType<HsptItemData>, PullToRefreshBase.OnRefreshListener<ListView>{

	@Override
	public int getItemViewType(int position) {
		// The row's layout type (0, 1 or 2) selects which layout createView builds.
		return adapter.getItem(position).getLayoutType();
	}

	private PullToRefreshListView lv;
	
	private CustomAdapter<HsptItemData> adapter;
	
	private List<HsptListEntity> list;
	/**
	 * Item data from the last reply. Row clicks look up their patient entity here.
	 */
	private List<HsptItemData> ll;
	
	private RelativeLayout bgImg;
	
	/**
	 * These fields are shared by createView, updateView and setValues. Each bind first points them
	 * at the current row's views, because setValues writes through the fields rather than through
	 * parameters.
	 */
	private TextView title, bedNo, name, level, part, state, addr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.home_wound);
		lv = (PullToRefreshListView)findViewById(R.id.temp_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(
				LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);
        adapter = new CustomAdapter<HsptItemData>(LayoutInflater.from(this), this, 3);
        lv.setAdapter(adapter);
		postData();
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 24);
	}
	
	@OnClick(R.id.addPatientLayout)
	public void goAddPatient(View btn){
		Intent in = new Intent(this, AddOrderActivity.class);
		this.startActivityForResult(in, 662);
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson)msg.obj;
		// The refresh indicator is stopped before the reply is handled, whether the request
		// succeeded or not.
		if(lv.isRefreshing()){
			lv.onRefreshComplete();
		}
		switch(msg.what){
			case Cons.HTTP_OK:
				list = JsonParseBiz.json2List(json.data, HsptListEntity.class);
				// A reply that does not parse into a list leaves the adapter as it was.
				if(list != null){
					ll = HsptBiz.convertToItemData(list);
					adapter.add(ll);
				}
				break;
			default:
				break;
		}
	}
	
	private void postData(){
		super.httpRequest("http://www.nurse-app.example:8080/care-nurse/nursing/record/list/active/"+
				PreferencesUtils.getString(this, "client_id"), "GET");
		loading.show();
	}
	
	@Override
	public View createView(LayoutInflater inflater, int position,
			HsptItemData data) {
		View convertView = null;
		// Type 0 is a ward header showing the ward name. Type 1 is a bed row with a background
		// chosen by nursing level, and type 2 is a row showing the address. Each type stores its
		// views in a CustomBiz tag, which updateView reads back. Any other type returns null.
		if(data.getLayoutType() == 0){
			convertView = inflater.inflate(R.layout.nursing_patient_recent_clinicaltitle, null);
			title = (TextView)convertView.findViewById(R.id.nurseGroup);
			convertView.setTag(new CustomBiz(title));
			ViewUtils.setText(title, data.getHle().getHosWardName());
		}else if(data.getLayoutType() == 1){
			convertView = inflater.inflate(R.layout.nursing_patient_recent_clinicalitem, null);
			bedNo = (TextView)convertView.findViewById(R.id.bedNo);
			level = (TextView)convertView.findViewById(R.id.patientLevel);
			name = (TextView)convertView.findViewById(R.id.patientName);
			part = (TextView)convertView.findViewById(R.id.nursePart);
			state = (TextView)convertView.findViewById(R.id.nurseStatus);
			bgImg = (RelativeLayout)convertView.findViewById(R.id.levelBg);
			convertView.setTag(new CustomBiz(bedNo, level, name, part, state, bgImg));
			setValues(data, true);
		}else if(data.getLayoutType() == 2){
			convertView = inflater.inflate(R.layout.nursing_patient_recent_hospitalitem, null);
			name = (TextView)convertView.findViewById(R.id.patientName);
			level = (TextView)convertView.findViewById(R.id.levelText);
			part = (TextView)convertView.findViewById(R.id.nursePart);
			addr = (TextView)convertView.findViewById(R.id.address);
			state = (TextView)convertView.findViewById(R.id.nurseStatus);
			convertView.setTag(new CustomBiz(name, level, part, addr, state));
			setValues(data, false);
		}
		return convertView;
	}

	@Override
	public View updateView(View view, int position, HsptItemData data) {
		// The holder in the tag must come from the same layout type as data, since each branch
		// reads only the getters its type filled.
		CustomBiz cb = (CustomBiz)view.getTag();
		if(data.getLayoutType() == 0){
			title = cb.getTypeTitle();
			ViewUtils.setText(title, data.getHle().getHosWardName());
		}else if(data.getLayoutType() == 1){
			bedNo = cb.getBedNo();
			level = cb.getLevel();
			name = cb.getName();
			part = cb.getPart();
			state = cb.getState();
			bgImg = cb.getBgImg();
			setValues(data, true);
		}else if(data.getLayoutType() == 2){
			name = cb.getName();
			level = cb.getLevel();
			addr = cb.getAddr();
			part = cb.getPart();
			state = cb.getState();
			setValues(data, false);
		}
		return view;
	}
	
	/**
	 * isFirst is true for type 1 rows and false for type 2 rows. For type 1, the level text picks
	 * the background: "一级", "二级" and "三级" get their own drawables, and any other value, such as an
	 * empty one, falls to the super-level drawable. For type 2, the address is set and the level
	 * text is recolored. The level, name, wound and status texts are set for both types.
	 */
	private void setValues(HsptItemData data, boolean isFirst){
		if(isFirst){
			ViewUtils.setText(bedNo, data.getHle().getHosBedNo());
			if(data.getHle().getNursingLevel().equals("一级")){
				bgImg.setBackgroundResource(R.drawable.patient_one_level);
			}else if(data.getHle().getNursingLevel().equals("二级")){
				bgImg.setBackgroundResource(R.drawable.patient_two_level);
			}else if(data.getHle().getNursingLevel().equals("三级")){
				bgImg.setBackgroundResource(R.drawable.patient_three_level);
			}else {
				bgImg.setBackgroundResource(R.drawable.patient_super_level);
			}
		}else{
			ViewUtils.setText(addr, data.getHle().getAddress());
			level.setTextColor(getResources().getColor(R.color.state));
		}
		ViewUtils.setText(level, data.getHle().getNursingLevel());
		ViewUtils.setText(name, data.getHle().getName());
		ViewUtils.setText(part, data.getHle().getWoundDesc());
		ViewUtils.setText(state, data.getHle().getNursingStatusName());
	}
	
	@OnItemClick(R.id.temp_list)
	public void onImageItemClick(AdapterView<?> parent, View view, int position, long id){
		Intent in = new Intent(this, WoundRecordActivity.class);
		// The position is reduced by one because position 0 belongs to the list's refresh header.
		// ll must line up with the adapter's rows for the right patient to be opened.
		in.putExtra("entity", ll.get(position-1).getHle());
		this.startActivityForResult(in, 661);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The "last updated" label is set to the current date before reloading.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
		postData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 661 is the request code for a row click and 662 is the request code for the add button.
		// Only result 774 triggers a toast and a reload; any other result leaves the list
		// unchanged.
		switch(requestCode){
			case 661:
				if(resultCode == 774){
					CustomCenterToast.show(this, R.string.patient_update_msg, Cons.TOAST_SHORT);
					postData();
				}
				break;
			case 662:
				if(resultCode == 774){
					CustomCenterToast.show(this, R.string.patient_add_msg, Cons.TOAST_SHORT);
					postData();
				}
				break;
		}
	}
	
}
