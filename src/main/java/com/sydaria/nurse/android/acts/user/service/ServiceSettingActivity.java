/*
 * Lists the nurse's service settings, loaded by one GET keyed by the nurse id and shown in a
 * pull-to-refresh list. handlerCallBack parses the reply into se, whose config list feeds both the
 * adapter and item clicks, so a click needs a loaded se. Tapping a row opens ServiceItemActivity
 * with that config, and when it returns result 771 the list is reloaded, as it is on pull-down.
 */
package com.sydaria.nurse.android.acts.user.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.user.service.item.ServiceItemActivity;
import com.sydaria.nurse.android.adapter.UserServiceAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.ServiceEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_service_setting)
public class ServiceSettingActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView lv;
	private UserServiceAdapter adapter;
	/**
	 * Last parsed reply; cleared before a reload after a saved change.
	 */
	private ServiceEntity se;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.userinfo_service_title);

		lv = (PullToRefreshListView) findViewById(R.id.service_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);

		getData();
	}

	/**
	 * Both the back button and system back finish through IntentUtils.jumpResult with code 670.
	 */
	@OnClick(R.id.layout_goback)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 670);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 670);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;

		// Ends the pull animation on any reply, success or not.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			se = JsonParseBiz.json2Bean(json.data, ServiceEntity.class);
			// If configs are missing, the previous adapter stays in place.
			if (se.getConfigs() != null) {
				adapter = new UserServiceAdapter(this, se.getConfigs());
				lv.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/nurse/account/service/config/"
				+ getNurseId(), "GET");
		loading.show();
	}

	@OnItemClick(R.id.service_list)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent in = new Intent(this, ServiceItemActivity.class);
		// Position 0 is the list header, so position 1 maps to config 0.
		in.putExtra("entity", se.getConfigs().get(position - 1));
		startActivityForResult(in, 661);
	}

	// ---------------CallBack----------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 771 counts as a saved change; any other result leaves the list as it is.
		if (resultCode == 771) {
			CustomCenterToast.show(this, R.string.update_service_success,
					Cons.TOAST_SHORT);
			se = null;
			getData();
		}
	}

	/**
	 * Single-direction listener: pulling always reloads the whole list, as there is no paging.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		getData();
	}
}
