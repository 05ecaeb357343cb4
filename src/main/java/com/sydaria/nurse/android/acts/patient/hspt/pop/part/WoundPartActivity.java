/*
 * Shows first-level wound body parts for the selected gender and passes the user's final choice
 * back to its caller. onCreate wires up the pull-to-refresh list and requests data. getData puts
 * the current gender into the request path, and handlerCallBack replaces the adapter with the
 * parsed list on success. Tapping the gender row flips the gender and reloads from scratch, and
 * tapping a part opens the second-level screen with that part and the gender. onActivityResult
 * relays that screen's 772 or 771 result with its extra and finishes.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop.part;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.pop.part.detail.WoundPartDetailActivity;
import com.sydaria.nurse.android.adapter.PartAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.PartEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

import java.util.List;

@ContentView(R.layout.nursing_patient_woundpart)
public class WoundPartActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{

	@InjectView(R.id.gender_img)
	private Button genderImg;
	@InjectView(R.id.gender_tv)
	private TextView genderTv;
	
	/**
	 * Holds only "MAN" or "WOMAN". It is sent in the request path and as the partType extra, so
	 * both values must match what the server and the detail screen expect.
	 */
	private String gender = "MAN";//MAN-男 WOMAN-女
	private List<PartEntity> list;
	private PartAdapter adapter;
	private PullToRefreshListView lv;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setBaseTitle(R.string.custom_title);
        
        lv=(PullToRefreshListView) findViewById(R.id.part_list);
        lv.setOnRefreshListener(this);
        // The empty view is inflated against lv without being attached, so the list's own empty
        // handling shows it when there are no rows.
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv,false));
		PullRefreshBiz.callService(lv);
		
        getData();
    } 
    
    @OnClick(R.id.img_left)
    public void goBack(View btn) {
    	IntentUtils.jumpResult(this, 24);
    }
    
    @OnClick(R.id.gender_re)
    public void changeGender(View btn) {
    	// Each branch updates the icon, the label and gender together before reloading, which
    	// keeps the header in step with the data being fetched.
    	if(gender.equals("MAN")) {
        	genderImg.setBackgroundResource(R.drawable.sex_female);
        	genderTv.setText("女");
        	gender = "WOMAN";
        	//重新获取一级部位数据
        	againGetData();
    	} else {
        	genderImg.setBackgroundResource(R.drawable.sex_male);
        	genderTv.setText("男");
        	gender = "MAN";
        	//重新获取一级部位数据
        	againGetData();
    	}
    }

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// The refresh indicator is stopped before msg.what is checked, so a failed request also
		// ends the pull gesture.
		if(lv.isRefreshing()){
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			list = JsonParseBiz.json2List(json.data, PartEntity.class);
			// If parsing gives null, the previous adapter is left in place.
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
		super.httpRequest("http://www.nursing-app.example:8080/care-nurse/wound/bodypart/first/" + gender, "GET");
		loading.show();
	}
	
	/**
	 * The adapter and list are cleared first, so rows for the old gender disappear while the new
	 * request is pending.
	 */
	private void againGetData() {
		adapter = null;
		lv.setAdapter(null);
		if (list != null) {
			list.clear();
		}
		list = null;
		getData();
	}
	
	@OnItemClick(R.id.part_list)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
        Intent in =new Intent(this, WoundPartDetailActivity.class);
        // The pull-to-refresh list counts its header as row 0, so the tapped position is shifted
        // down by one to index into list.
        in.putExtra("part", list.get(position - 1));
        in.putExtra("partType", gender);
        startActivityForResult(in,661);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent in=new Intent();
		// Only the result code is checked. 772 carries the second-level pick under "fromTwo" and
		// 771 a user-defined part under "custom", and each is passed on unchanged before this
		// screen closes.
		switch (resultCode) {
		case 772:
			in.putExtra("fromTwo", data.getSerializableExtra("fromTwo"));
			this.setResult(772, in);
			this.finish();
			break;
		case 771:
			in.putExtra("custom", data.getSerializableExtra("custom"));
			this.setResult(771, in);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the refresh label with the current date, then reloads with the gender currently
		// selected.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		getData();
	}
}
