/*
 * Lists the second-level parts under one first-level part and reports the user's choice to the
 * caller. onCreate reads the part and partType extras, shows the part name and requests that
 * part's children. handlerCallBack fills the list from the response. Picking a row finishes with
 * result 772 and the entity under "fromTwo". The custom row opens the user-defined part screen,
 * and its 771 result is forwarded under "custom".
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop.part.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.pop.part.detail.custom.CustomPartActivity;
import com.sydaria.nurse.android.adapter.PartAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.PartEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

import java.util.List;

@ContentView(R.layout.nursing_patient_woundpart_detail)
public class WoundPartDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{

	@InjectView(R.id.firstPartName)
	private TextView title;
	
	/**
	 * Received from the first-level screen. Its code and name drive the request path and the
	 * title, and it is passed to the custom screen as the parent.
	 */
	private PartEntity pe;
	private String partType;
	private List<PartEntity> list;
	private PartAdapter adapter;
	private PullToRefreshListView lv;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setBaseTitle(R.string.custom_title);
        
        lv=(PullToRefreshListView) findViewById(R.id.part_list);
        lv.setOnRefreshListener(this);
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv,false));
		PullRefreshBiz.callService(lv);
		
		// getData runs only inside this block, so the list is loaded only when an intent is
		// present.
		if (this.getIntent() != null) {
			pe = (PartEntity) this.getIntent().getSerializableExtra("part");
			partType = this.getIntent().getStringExtra("partType");
			ViewUtils.setText(title, pe.getPartName());
			getData();
		}
    } 
    
    @OnClick(R.id.img_left)
    public void goBack(View btn) {
    	IntentUtils.jumpResult(this, 24);
    }
    
    @OnClick(R.id.custom_re)
    public void toCustomPart(View btn) {
        Intent in =new Intent(this, CustomPartActivity.class);
        in.putExtra("part", pe);
        in.putExtra("partType", partType);
        // onActivityResult checks request code 661 together with result 771 before it relays the
        // custom part.
        startActivityForResult(in,661);
    }

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// Ends the pull gesture for any response, whether it succeeded or not.
		if(lv.isRefreshing()){
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			list = JsonParseBiz.json2List(json.data, PartEntity.class);
			// If parsing gives null, the rows already shown stay.
			if (list != null) {
				adapter = new PartAdapter(this, list);
				lv.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		// Both the parent part code and the gender string become path segments, so the list
		// differs by gender as well as by parent.
		String url = "http://www.nursing-app.example:8080/care-nurse/wound/bodypart/second/" + pe.getPartCode() + "/" + partType;
		super.httpRequest(url, "GET");
		loading.show();
	}
	
	@OnItemClick(R.id.part_list)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent in = new Intent();
		// The position is shifted by one because the pull-to-refresh header occupies row 0. The
		// chosen entity goes back to the first-level screen, which forwards it again under
		// "fromTwo".
		in.putExtra("fromTwo", list.get(position - 1));
		this.setResult(772, in);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result is ignored, and this screen stays open.
		if(requestCode==661 && resultCode == 771) {
			Intent in=new Intent();
			in.putExtra("custom", data.getSerializableExtra("custom"));
			this.setResult(771, in);
			this.finish();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		// Re-requests with the same part and partType that were read in onCreate.
		getData();
	}
}
