/*
 * Shows, in a pull-to-refresh list, the patient records that belong to the logged-in nurse.
 * postData posts the nurse id read from preferences under "client_id", and handlerCallBack parses
 * the reply into list and replaces the adapter. Tapping a row opens ArchivesDetailActivity with
 * that row's recordId. The set button opens InvitationActivity for a result, and a RESULTCODE9
 * result shows a success toast.
 */
package com.sydaria.nurse.android.acts.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.PreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.FollowAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.ArchivesEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

@ContentView(R.layout.nursing_patient_index)
public class PatientIndexActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	@InjectView(R.id.titleText)
	private TextView titleText;
	@InjectView(R.id.title_back)
	private ImageButton leftBtn;
	private FollowAdapter adapter;
	private PullToRefreshListView lv;
	/**
	 * Rows from the last successful reply; item clicks index into this list.
	 */
	private List<ArchivesEntity> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText(R.string.home_patient);
		
		lv = (PullToRefreshListView) findViewById(R.id.patient_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);

		postData();
	}

	@OnClick(2131230924)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.set_btn)
	public void invitationUp(View btn) {
		// Opened for a result so the invite outcome comes back through onActivityResult.
		IntentUtils.jumpForResult(this, InvitationActivity.class,
				112, false);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// Ends the pull gesture before parsing, so it stops even when the reply is not HTTP_OK.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			list = JsonParseBiz.json2List(json.data, ArchivesEntity.class);
			// A null parse keeps the previous adapter on screen.
			if (list != null) {
				adapter = new FollowAdapter(this, list);
				lv.setAdapter(adapter);
			}
			break;
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		// Reads the nurse id from the preferences key client_id instead of calling getNurseId.
		params.put("nurseId", PreferencesUtils.getString(this, "client_id"));

		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/pcr/queryByNurseId", params, "POST");
		loading.show();

	}

	@OnItemClick(R.id.patient_list)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent in = new Intent(this, ArchivesDetailActivity.class);
		// position - 1 skips the list's header row. The recordId is sent as a string because
		// ArchivesDetailActivity reads it with getStringExtra.
		in.putExtra("recordId", list.get(position - 1).getRecordId()+"");
		startActivityForResult(in, Cons.REQUESTCODE1);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		postData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULTCODE9 is the code InvitationActivity returns after a successful invite.
		if (resultCode == Cons.RESULTCODE9) {
			CustomCenterToast.show(this, "邀请上传成功！", Cons.TOAST_SHORT);
		}
	}
}
