/*
 * Lets the nurse pick time periods for each of the seven week days and save them as a new template
 * or into an existing one. onCreate fetches every period. On Cons.HTTP_OK a new template builds
 * its per-day map at once, while an update first fetches the template detail (code 81) and builds
 * the map from both lists. Saving goes through a confirm dialog (881) or a naming dialog (884),
 * flattens the selections with setJsonObj and posts them. Reply 82 then closes the screen with 771
 * for a new template or 772 for an update.
 */
package com.sydaria.nurse.android.acts.user.service.item.set;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.TimeSetAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.WeekBiz;
import com.sydaria.nurse.android.entity.TimeSetJsonEntity;
import com.sydaria.nurse.android.entity.TimeTemplateEntity;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@ContentView(R.layout.nursing_user_time_index)
public class TimeSettingActivity extends BaseActivity {
	@InjectView(R.id.one)
	private TextView oneTv;
	@InjectView(R.id.two)
	private TextView twoTv;
	@InjectView(R.id.three)
	private TextView threeTv;
	@InjectView(R.id.four)
	private TextView fourTv;
	@InjectView(R.id.five)
	private TextView fiveTv;
	@InjectView(R.id.sex)
	private TextView sixTv;
	@InjectView(R.id.seven)
	private TextView sevenTv;
	@InjectView(R.id.one_line)
	private View oneLine;
	@InjectView(R.id.two_line)
	private View twoLine;
	@InjectView(R.id.three_line)
	private View threeLine;
	@InjectView(R.id.four_line)
	private View fourLine;
	@InjectView(R.id.five_line)
	private View fiveLine;
	@InjectView(R.id.sex_line)
	private View sixLine;
	@InjectView(R.id.seven_line)
	private View sevenLine;
	@InjectView(R.id.hspt_timeIn_icon)
	private ImageView timeInIcon;
	@InjectView(R.id.hspt_timeOut_icon)
	private ImageView timeOutIcon;
	private ListViewForScrollView lv;
	private TimeSetAdapter adapter;
	/**
	 * 1 marks the timeIn option and 0 the timeOut option. It starts at 0 and is handed to the
	 * adapter each time either option is tapped.
	 */
	private int currentState = 0;
	private List<TimeTemplateEntity> list;
	/**
	 * Keyed by the day numbers 1 to 7 that selectWeek uses. Both map and adapter stay null until
	 * the period list has loaded, and when updating also the template detail, which is what the
	 * click guards check.
	 */
	private Map<Integer, Map<String, List<TimeTemplateEntity>>> map;
	/**
	 * Template detail from reply 81, set only in update mode, where postSaveData reads the
	 * existing template name from it.
	 */
	private TimeTemplateEntity entity;
	private List<TimeTemplateEntity> useList;
	private boolean isUpdateTemplate = false;
	private String templateId;
	private List<TimeSetJsonEntity> obj;
	private String templateName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBaseTitle(R.string.timeMod_setting);
		this.setRight(R.drawable.rightbtn_okay);
		lv = (ListViewForScrollView) super.findViewById(R.id.user_list);
		if (super.getIntent() != null) {
			// Without the extra the screen creates a new template, and templateId is only read
			// when isUpdateTemplate is true.
			isUpdateTemplate = super.getIntent().getBooleanExtra("isUpdateTemplate", false);
			templateId = super.getIntent().getStringExtra("templateId");
		}
		this.getNoSetData();
	}

	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		 DialogBiz.customDialog(this, false,
				 R.string.time_notsave, super.handler, 886);
	}

	/**
	 * 手机自带的返回键
	 */
	@Override
	public void onBackPressed() {
		// There is no super call, so the system back key never finishes the activity directly.
		// Leaving only happens once the dialog sends 886, which returns result code 24.
		DialogBiz.customDialog(this, false,
				R.string.time_notsave, super.handler, 886);
	}

	@OnClick(R.id.goRight)
	public void toSave(View btn) {
		if (map == null) return; // 时段还未加载
		// In update mode map is only built in reply 81, where entity is also set, so the null
		// check above also ensures postSaveData can read the existing template name.
		if(this.isUpdateTemplate){
			DialogBiz.customDialog(this, false,
					R.string.save_template_sure, super.handler, 881);
		}else{
			DialogBiz.customTemplateDialog(this,R.string.setname_template,super.handler,884);
		}
	}

	@OnClick(R.id.timeInLl)
	public void hsptTimeIn(View btn) {
		if (adapter == null) return; // 时段还未加载
		this.changeSelectState(1);
		adapter.changeSelectState(currentState);
	}

	@OnClick(R.id.timeOutLl)
	public void hsptTimeOut(View btn) {
		if (adapter == null) return; // 时段还未加载
		this.changeSelectState(0);
		adapter.changeSelectState(currentState);
	}

	@OnClick(R.id.checkOne)
	public void checkOne(View btn) {
		this.selectWeek(1);
	}

	@OnClick(R.id.checkTwo)
	public void checkTwo(View btn) {
		this.selectWeek(2);
	}

	@OnClick(R.id.checkThree)
	public void checkThree(View btn) {
		this.selectWeek(3);
	}

	@OnClick(R.id.checkFour)
	public void checkFour(View btn) {
		this.selectWeek(4);
	}

	@OnClick(R.id.checkFive)
	public void checkFive(View btn) {
		this.selectWeek(5);
	}

	@OnClick(R.id.checkSex)
	public void checkSex(View btn) {
		this.selectWeek(6);
	}

	@OnClick(R.id.checkSeven)
	public void checkSeven(View btn) {
		this.selectWeek(7);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		// The cast runs for every message, dialog codes included, but json is only read in the 81
		// and Cons.HTTP_OK branches.
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		case 881:
			this.setJsonObj();
			this.postSaveData();
			break;
		case 81:
			entity = JsonParseBiz.json2Bean(json.data,TimeTemplateEntity.class);
			useList = entity.getDetailList();
			if(useList != null){
				// Builds the per-day map from the full period list plus the template's own detail
				// list. If that detail list is null, map and adapter stay null, so the tabs and
				// the save button do nothing.
				map = WeekBiz.initNoTimeData(list, useList, true);
				adapter = new TimeSetAdapter(this, map.get(1), handler);
				lv.setAdapter(adapter);
			}
			break;
		case 886:
			 IntentUtils.jumpResult(this,24);
			break;
		case Cons.HTTP_OK:
			list = JsonParseBiz.json2List(json.data,TimeTemplateEntity.class);
			if (list != null) {
				// Update mode waits to build the map until the template detail arrives in reply
				// 81, so that both lists are available together.
				if(isUpdateTemplate){
					this.getSelectData();
				}else{
					map = WeekBiz.initNoTimeData(list, null, false);
					adapter = new TimeSetAdapter(this, map.get(1), handler);
					lv.setAdapter(adapter);
				} 
			} 
			break;
		case 82:
			if(!isUpdateTemplate){
			 IntentUtils.jumpResult(this,771);	
			}else{
			 IntentUtils.jumpResult(this,772);	
			}
			break;
		case 83:
			// Redraws the list after a change to the entries it shows. The adapter was given this
			// same handler when it was constructed.
			adapter.notifyDataSetChanged();
			break;
		case 884:
			// The shared static Constants.Price is reused here to carry the name typed into the
			// naming dialog.
			templateName = Constants.Price;
			this.setJsonObj();
			this.postSaveData();
		  break;
		default:
			break;
		}
	}

	private void getNoSetData() {
		RequestParams params = new RequestParams();
		// Asks for all periods with unit 6, matching the timescale of 6 sent on save. No request
		// code is given, so the reply arrives as Cons.HTTP_OK.
		params.put("unit", "6");
		super.httpRequest(
				"http://www.service.example:8080/care-nurse/serviceTimeSettingPeriod/queryAllByUnit",
				params, "GET");
		super.loading.show();
	}

	private void getSelectData() {
		RequestParams params = new RequestParams();
		params.put("templateId", templateId);
		super.httpRequest(
				"http://www.service.example:8080/care-nurse/serviceTimeTemlate/queryTemplateDetail",
				params, "GET", 81);
		super.loading.show();
	}

	private void postSaveData() {
		RequestParams params = new RequestParams();
		if(isUpdateTemplate){
			params.put("templateId", templateId);
			// Update mode keeps the template's existing name from reply 81 instead of asking for a
			// new one.
			params.put("templateName", entity.getServiceTimeTemplate().getTemplateName());
		}else{
			params.put("templateName", templateName);
		}
		params.put("nurseId", super.getNurseId());
		params.put("timescale", "6");
		// sttds carries the selection built by setJsonObj, which must run first because obj is
		// null until then.
		params.put("sttds", JSON.toJSONString(obj));
		super.httpRequest("http://www.service.example:8080/care-nurse/serviceTimeTemlate/saveTemplate",
				params, "POST", 82);
		super.loading.show();
	}

	private void setJsonObj() {
		// Starts a fresh list on every call so a repeated save does not duplicate entries. It
		// walks every day and every inner list and keeps each entry whose selectState is non-zero.
		// For example, a day whose three entries have states 0, 1 and 2 adds two items, each
		// holding its week day id, period id and hospital time flag.
		obj = new ArrayList<TimeSetJsonEntity>();
		for (Entry<Integer, Map<String, List<TimeTemplateEntity>>> entry : map
				.entrySet()) {
			Map<String, List<TimeTemplateEntity>> weekMap = entry.getValue();
			for (Entry<String, List<TimeTemplateEntity>> e : weekMap.entrySet()) {
				for (TimeTemplateEntity te : e.getValue()) {
					if(te.getSelectState() != 0){
					    obj.add(new TimeSetJsonEntity(te.getWeekDayId(), te.getId(), te
							.getHosptialTimeFlag()));
					}
				}
			}
		}
	}

	private void changeSelectState(int index) {
		// A repeated tap on the option already chosen leaves the icons untouched.
		if (currentState != index) {
			currentState = index;
			this.changeIcon();
		}
	}

	private void changeIcon() {
		if (currentState == 1) {
			timeInIcon.setImageResource(R.drawable.round_check);
			timeOutIcon.setImageResource(R.drawable.round_uncheck);
		} else {
			timeOutIcon.setImageResource(R.drawable.round_check);
			timeInIcon.setImageResource(R.drawable.round_uncheck);
		}
	}
    
	/**
	 * Resets all seven tabs to the unselected colour with their underline hidden, so selectWeek
	 * only has to highlight one.
	 */
	private void clearDefault(){
		oneTv.setTextColor(getResources().getColor(R.color.docitem));
		twoTv.setTextColor(getResources().getColor(R.color.docitem));
		threeTv.setTextColor(getResources().getColor(R.color.docitem));
		fourTv.setTextColor(getResources().getColor(R.color.docitem));
		fiveTv.setTextColor(getResources().getColor(R.color.docitem));
		sixTv.setTextColor(getResources().getColor(R.color.docitem));
		sevenTv.setTextColor(getResources().getColor(R.color.docitem));
		oneLine.setVisibility(View.GONE);
		twoLine.setVisibility(View.GONE);
		threeLine.setVisibility(View.GONE);
		fourLine.setVisibility(View.GONE);
		fiveLine.setVisibility(View.GONE);
		sixLine.setVisibility(View.GONE);
		sevenLine.setVisibility(View.GONE);
	}
	
	private void selectWeek(int index) {
		if (adapter == null) return; // 时段还未加载
		this.clearDefault();
		// Swaps the adapter to that day's periods, then the switch highlights the tab whose number
		// matches index.
		adapter.changData(map.get(index));
		switch (index) {
		case 1:
			oneTv.setTextColor(getResources().getColor(R.color.black));
			oneLine.setVisibility(View.VISIBLE);
			break;
		case 2:
			twoTv.setTextColor(getResources().getColor(R.color.black));
			twoLine.setVisibility(View.VISIBLE);
			break;
		case 3:
			threeTv.setTextColor(getResources().getColor(R.color.black));
			threeLine.setVisibility(View.VISIBLE);
			break;
		case 4:
			fourTv.setTextColor(getResources().getColor(R.color.black));
			fourLine.setVisibility(View.VISIBLE);
			break;
		case 5:
			fiveTv.setTextColor(getResources().getColor(R.color.black));
			fiveLine.setVisibility(View.VISIBLE);
			break;
		case 6:
			sixTv.setTextColor(getResources().getColor(R.color.black));
			sixLine.setVisibility(View.VISIBLE);
			break;
		case 7:
			sevenTv.setTextColor(getResources().getColor(R.color.black));
			sevenLine.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
