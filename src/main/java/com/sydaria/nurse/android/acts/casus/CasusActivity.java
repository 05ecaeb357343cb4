/*
 * Shows a pull-to-refresh list of case entries fetched by an HTTP GET for an id taken from the
 * launching intent, and opens a detail screen for a tapped entry. onCreate reads the id, wires the
 * list's refresh listener and empty view, then calls getData. getData sends the request through
 * the base class and shows the loading indicator. The response comes back in handlerCallBack,
 * which ends any running refresh and, on HTTP_OK, parses the data into list and attaches a new
 * adapter. Item taps read from list, and pull gestures call getData again.
 */
package com.sydaria.nurse.android.acts.casus;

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
import com.sydaria.nurse.android.acts.casus.recent.CasusRecentActivity;
import com.sydaria.nurse.android.adapter.CasusListAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.CasusListEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

import java.util.List;

/********************************************************** 
 * Name: 病例列表
 * 
 * Description: 病例列表
 **********************************************************/
@ContentView(R.layout.nursing_casus_listindex)
public class CasusActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	
	private List<CasusListEntity> list;
	
	private CasusListAdapter adapter;
	
	private PullToRefreshListView lv;
	
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.casus_detail_title);
		
		if(getIntent() != null)
			id = getIntent().getIntExtra("id",20) + "";
		
		
		lv = (PullToRefreshListView)findViewById(R.id.casus_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this)
				.inflate(R.layout.list_empty_view, lv, false));
		
		PullRefreshBiz.callService(lv);
		
		getData();
	}
	
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 24);
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson)msg.obj;
		
		
		// The refresh spinner is stopped before the switch, so it ends on every result code,
		// failures included.
		if(lv.isRefreshing())
			lv.onRefreshComplete();
		
		
		
		switch (msg.what) {
		case Cons.HTTP_OK:

			list = JsonParseBiz.json2List(json.data,CasusListEntity.class);

			// A null parse result leaves whatever adapter is already on the list view in place.
			if(list != null){
				adapter = new CasusListAdapter(CasusActivity.this, list,imageLoader);
				lv.setAdapter(adapter);
			}
			
			break;

		default:
			break;
		}
	}
	
	private void getData(){
		super.httpRequest("http://api.example:8080/care-nurse/template/nursing/task/list/" + id, "GET");
		loading.show();
	}
	
	
	@OnItemClick(R.id.casus_list)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent in = new Intent(this,CasusRecentActivity.class);
		// The position from the pull-to-refresh list is one ahead of the index into list, so
		// position 1 reads list.get(0).
		in.putExtra("casus", list.get(position-1));
		startActivityForResult(in, 661);
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pull header is stamped with the current date, then the same request as onCreate is
		// sent, and its response replaces the adapter.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
		getData();
	}

}
