/*
 * Shows a nurse's bookable time slots for each working day and lets the user mark slots as
 * in-hospital or out-of-hospital, then save one day's choice. Loading is a chain in which each
 * reply triggers the next request: the working days arrive first, then every time slot, then the
 * nurse's saved slots for the chosen day, with all replies handled in handlerCallBack by message
 * code. The timeList entries carry the on-screen state (selectState, flag, weekday), and both grid
 * taps and setView change them. Saving asks for confirmation, turns the selected entries into obj,
 * and posts it for the current workDate.
 */
package com.sydaria.nurse.android.acts.user.service.month;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.MonthTimeSetItemAdapter;
import com.sydaria.nurse.android.adapter.MonthTopAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.WeekBiz;
import com.sydaria.nurse.android.entity.MonthWeekEntity;
import com.sydaria.nurse.android.entity.TimeSetJsonEntity;
import com.sydaria.nurse.android.entity.TimeTemplateEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 月修改没有的服务时
 */
@ContentView(R.layout.nursing_service_monthmod)
public class MonthTimeModActivity extends BaseActivity {

	@InjectView(R.id.time_gv)
	private GridView timeGv;
	@InjectView(R.id.week_gv)
	private GridView topGv;

	@InjectView(R.id.hspt_timeIn_icon)
	private ImageView timeInIcon;
	@InjectView(R.id.hspt_timeOut_icon)
	private ImageView timeOutIcon;

	/**
	 * Starts at 0, so new taps mark slots as out-of-hospital until the other icon is pressed.
	 */
	private int currentState = 0; // 1表示院内 0表示院外

	private List<MonthWeekEntity> topList;// top集合
	/**
	 * Rebuilt by setJsonObj right before postSaveData serialises it, so it always reflects the
	 * grid at confirmation time.
	 */
	private List<TimeSetJsonEntity> obj;
	private List<TimeTemplateEntity> timeList;// 全部时间段集合
	private List<TimeTemplateEntity> userList;// 用户已选项目集合

	private MonthTimeSetItemAdapter timeAdapter;
	private MonthTopAdapter topAdapter;

	/**
	 * workDate and weekId follow the day picked in the top grid: the first day after loading, then
	 * each tapped day. Both are sent in queries and stamped onto slots.
	 */
	private String workDate;
	private int weekId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.currentTime);
		super.setRight(R.drawable.rightbtn_okay);
		postMonthWeek();
	}

	@OnClick(R.id.navLeftBtn)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.navRightBtn)
	public void toSave(View btn) {
		// Without this guard setJsonObj would iterate a null list.
		if (timeList == null) return; // 时段还未加载
		DialogBiz.customDialog(this, false, R.string.savetime_sure, handler,
				881);
	}

	@OnClick(R.id.hspt_timeIn_icon)
	public void hsptTimeIn(View btn) {
		changeSelectState(1);
	}

	@OnClick(R.id.hspt_timeOut_icon)
	public void hsptTimeOut(View btn) {
		changeSelectState(0);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		// The working-days reply arrives under the default success code, because postMonthWeek
		// passes no custom code.
		case Cons.HTTP_OK:
			topList = JsonParseBiz
					.json2List(json.data, MonthWeekEntity.class);
			if (topList != null && !topList.isEmpty()) {
				topList = WeekBiz.changeWeek(topList);
				initAdapter();
				workDate = topList.get(0).getDate();
				weekId = topList.get(0).getWeekDayId();
				// Only when days exist does the chain go on to fetch slots; an empty list stops
				// here with the loading dialog still shown.
				postNoSetData();
			}
			break;

		case 81:
			timeList = JsonParseBiz.json2List(json.data,
					TimeTemplateEntity.class);
			// When parsing fails postSelectData never runs, so the loading dialog is closed here
			// instead.
			if (timeList != null) {
				timeAdapter = new MonthTimeSetItemAdapter(this, timeList);
				timeGv.setAdapter(timeAdapter);
				postSelectData();
			} else {
				loading.dismiss();
			}
			break;

		case 82:
			userList = JsonParseBiz.json2List(json.data,
					TimeTemplateEntity.class);
			if (userList != null) {
				setView();
			}
			// Closed whether or not the saved slots parsed, which ends the loading chain.
			loading.dismiss();
			break;

		// The confirmation dialog opened in toSave was given this code and the handler, and this
		// case builds the payload and saves.
		case 881:
			setJsonObj();
			postSaveData();
			break;

		case 83:
			loading.dismiss();
			CustomCenterToast.show(this, R.string.saveset_success,
					Cons.TOAST_MIDDLE);
			break;

		default:
			break;
		}
	}

	private void postMonthWeek() {
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceNurseTime/queryWorkDate", "POST");
		loading.show();
	}

	private void postNoSetData() {
		RequestParams params = new RequestParams();
		params.put("unit", "6");
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceTimeSettingPeriod/queryAllByUnit",
				params, "GET", 81);
	}

	private void postSelectData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("workDate", workDate);
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceNurseTime/queryByCondition",
				params, "POST", 82);
		loading.show();
	}

	private void postSaveData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("workDate", workDate);
		// Needs setJsonObj to have run first, as case 881 does.
		params.put("serviceTimeJSONArray", JSON.toJSONString(obj));
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceNurseTime/saveDailyServieTime",
				params, "POST", 83);
		loading.show();
	}

	/**
	 * Tapping the icon that is already active does nothing and avoids redrawing.
	 */
	private void changeSelectState(int state) {
		if (currentState != state) {
			currentState = state;
			changeIcon();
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
	 * Marks every slot whose id matches a saved entry's timePeriodId. Saved flag 0 gives state 1
	 * (out-of-hospital), and any other flag gives state 2 with flag 1. Unmatched slots keep their
	 * state, which is why onTopItemClick clears all states before asking for a new day.
	 */
	private void setView() {
		for (int i = 0; i < timeList.size(); i++) {
			for (int j = 0; j < userList.size(); j++) {
				if (timeList.get(i).getCurrentServiceTime().getId() == userList
						.get(j).getTimePeriodId()) {
					timeList.get(i).setWeekDayId(weekId);
					if (userList.get(j).getHosptialTimeFlag() == 0) {
						timeList.get(i).setSelectState(1);
						timeList.get(i).setHosptialTimeFlag(0);
					} else {
						timeList.get(i).setSelectState(2);
						timeList.get(i).setHosptialTimeFlag(1);
					}
				}
			}
		}
		timeAdapter.notifyDataSetChanged();
	}

	/**
	 * Sizes the day strip so that each day gets one column in a single row. Example: 7 days at
	 * density 2 gives a grid 7*64*2 = 896 px wide, with 120 px columns and 5 px spacing.
	 */
	private void initAdapter() {
		int size = topList.size();
		int itemWidth = 60;
		int topWidth = 64;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * topWidth * density);
		itemWidth = (int) (itemWidth * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		topGv.setLayoutParams(params);
		topGv.setColumnWidth(itemWidth);
		topGv.setHorizontalSpacing(5);
		topGv.setSelector(R.color.transparent);
		topGv.setStretchMode(GridView.NO_STRETCH);
		topGv.setNumColumns(size);
		topAdapter = new MonthTopAdapter(this, topList);
		topGv.setAdapter(topAdapter);
		// Highlights the first day, matching the workDate and weekId taken from index 0 right
		// after this.
		topAdapter.changeClick(0);
	}

	/**
	 * Only slots with state 1 or 2 are sent. Example: a slot with id 12 in state 2 on weekday 3
	 * becomes (3, 12, 1), and slots in state 0 are left out even if an old flag remains on them.
	 */
	private void setJsonObj() {
		obj = new ArrayList<TimeSetJsonEntity>();
		for (TimeTemplateEntity tte : timeList) {
			if (tte.getSelectState() != 0) // 1表示院外状态，2表示院内状态
				obj.add(new TimeSetJsonEntity(tte.getWeekDayId(), tte
						.getCurrentServiceTime().getId(), tte
						.getHosptialTimeFlag()));
		}
	}

	@OnItemClick(R.id.week_gv)
	public void onTopItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		workDate = topList.get(position).getDate();
		weekId = topList.get(position).getWeekDayId();
		// 点击后全部清空
		for (TimeTemplateEntity entity : timeList) {
			entity.setSelectState(0);
		}
		topAdapter.changeClick(position);
		topAdapter.notifyDataSetChanged();
		postSelectData();
	}

	@OnItemClick(R.id.time_gv)
	public void onTimeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap toggles the slot: an unselected slot takes the current mode, and a selected slot
		// of either kind goes back to 0. Example: in in-hospital mode, tapping a slot in state 1
		// clears it rather than switching it to state 2.
		int selectState = timeList.get(position).getSelectState();
		// Stamping weekId here makes a newly selected slot save under the day that is shown.
		timeList.get(position).setWeekDayId(weekId);

		if (currentState == 0) { // 处于院外时间设置时
			if (selectState != 1 && selectState != 2) {
				timeList.get(position).setHosptialTimeFlag(0);
				timeList.get(position).setSelectState(1);
			} else {
				timeList.get(position).setSelectState(0);
			}
		} else if (currentState == 1) { // 处于院内时间设置时
			if (selectState != 1 && selectState != 2) {
				timeList.get(position).setHosptialTimeFlag(1);
				timeList.get(position).setSelectState(2);
			} else {
				timeList.get(position).setSelectState(0);
			}
		}
		timeAdapter.notifyDataSetChanged();
	}
}
