/*
 * Shows one patient archive: a header with name, age, gender and diagnosis, and a pull-to-refresh
 * list of follow-up entries. onCreate reads the recordId extra and calls postData, and the reply
 * reaches handlerCallBack, which parses it into ade, fills the header and sets the list adapter.
 * The four action buttons and list taps open sub-screens for a result, passing recordId and the
 * patient id taken from ade. onActivityResult shows a toast for each result code and queries again
 * after an upload or update. ade is the shared state: the buttons do nothing until a reply with a
 * detail has arrived.
 */
package com.sydaria.nurse.android.acts.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.raltedor.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.home.include.QuestionRecordActivity;
import com.sydaria.nurse.android.acts.home.include.SendMessageActivity;
import com.sydaria.nurse.android.acts.home.include.SendQuestionActivity;
import com.sydaria.nurse.android.acts.home.include.UpRecordActivity;
import com.sydaria.nurse.android.adapter.ArchivesDetailAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.ArchivesDetailEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_user_archives_detail)
public class ArchivesDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	@InjectView(R.id.detail_name)
	private TextView nameTv;
	@InjectView(R.id.detail_age)
	private TextView ageTv;
	@InjectView(R.id.detail_gender)
	private TextView genderTv;
	@InjectView(R.id.detail_diag)
	private TextView diagTv;
	@InjectView(R.id.detail_date)
	private TextView dateTv;
	/**
	 * Record key from the launching intent; it is sent with every query and forwarded to each
	 * sub-screen.
	 */
	private String recordId;
	private PullToRefreshListView lv;
	/**
	 * Last parsed server reply; null until the first successful response and replaced whole on
	 * each refresh.
	 */
	private ArchivesDetailEntity ade;
	private ArchivesDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(this.getResources().getString(R.string.archives_detail_title));
		setRight(R.drawable.add_btn);

		lv = (PullToRefreshListView) findViewById(R.id.list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);
		
		// Must be read before postData runs, because the request sends it.
		recordId = getIntent().getStringExtra("recordId");

		postData();
	}

	@OnClick(2131230924)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(2131230925)
	public void goTopRight(View btn) {
		jump(QuestionRecordActivity.class, Cons.REQUESTCODE1);
	}

	@OnClick(R.id.up_btn)
	public void uploadRecord(View btn) {
		jump(UpRecordActivity.class, Cons.REQUESTCODE2);
	}

	@OnClick(R.id.question_btn)
	public void myQuestion(View btn) {
		jump(SendQuestionActivity.class, Cons.REQUESTCODE3);
	}

	@OnClick(R.id.send_btn)
	public void sendMessage(View btn) {
		jump(SendMessageActivity.class, Cons.REQUESTCODE4);
	}
	
	/**
	 * Shared launcher for the four action buttons. It needs the detail from the last reply, so
	 * taps made before a detail arrives are silently ignored. The patient id is made a string by
	 * appending an empty string, so an id of 42 goes out as "42".
	 */
	private void jump(Class<? extends Activity> clazz, int requestCode){
		if (ade == null || ade.getDetail() == null) return;
		Intent in = new Intent(this, clazz);
		in.putExtra("recordId", recordId);
		in.putExtra("patientId", ade.getDetail().getPatientId()+"");
		startActivityForResult(in, requestCode);
	}

	/**
	 * Receives the reply to postData. The refresh indicator is cleared first whatever the outcome,
	 * so a failed reply still ends the pull gesture. Only HTTP_OK is handled; other codes leave
	 * the screen as it was.
	 */
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			// Overwrites ade, so a later jump uses the patient id from the newest reply.
			ade = JsonParseBiz.json2Bean(json.data, ArchivesDetailEntity.class);
			if (ade != null && ade.getDetail() != null) {
				setView();
			}
			// The adapter is replaced only when follow-ups exist; a reply with an empty follow-up
			// list keeps whatever adapter was set before.
			if (ade != null && ade.getFollowupList().size() != 0) {
				adapter = new ArchivesDetailAdapter(this, ade.getFollowupList(), imageLoader);
				lv.setAdapter(adapter);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts recordId and the logged-in nurse id; the answer arrives later in handlerCallBack.
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("recordId", recordId);
		params.put("nurseId", getNurseId());

		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/pcr/queryByDetail", params, "POST");
		loading.show();

	}

	/**
	 * Fills the header from ade's detail. A sex of "MALE" maps to the male label and any other
	 * value to the female label. The date field shows DateUtils' current date, not a date from the
	 * reply.
	 */
	private void setView() {
		ViewUtils.setText(nameTv, ade.getDetail().getName());
		ViewUtils.setText(ageTv, ade.getDetail().getAge() + "岁");
		ViewUtils.setText(genderTv, ade.getDetail().getSex()
				.equals("MALE") ? "男" : "女");
		ViewUtils.setText(diagTv, ade.getDetail().getPatientDisease());
		ViewUtils.setText(dateTv, DateUtils.getEN_YMD());
	}

	@OnItemClick(R.id.list)
	public void onTypeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position counts the pull-to-refresh header row, so position 1 is the follow-up
		// at index 0.
		ArchivesDetailEntity entity = ade.getFollowupList().get(position - 1);
		int followupType = entity.getFollowupType();
		String nurseId = entity.getNurseId()+"";

		Intent in = new Intent(this, RecordDetailActivity.class);

		/*
		 * followupType 为 1 且登录 nurseId 和详情中的相同时，显示更新按钮
		 */
		if (followupType == 1) {
			// Both ids are compared as strings, which is why the entity's nurse id is stringified
			// above.
			if (nurseId.equals(getNurseId())) {
				in.putExtra("canUpdate", true);
			}
		}
		
		// The entity travels as an intent extra, so its type must be serializable or parcelable.
		in.putExtra("entity", entity);

		startActivityForResult(in, Cons.REQUESTCODE5);

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the refresh header with the current date, then re-issues the same query;
		// handlerCallBack ends the refresh.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		postData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Dispatches on resultCode, not requestCode, so any child returning one of these codes
		// gets the matching toast.
		switch (resultCode) {
		case Cons.RESULTCODE1:
			// 提问提示
			CustomCenterToast.show(this, R.string.send_question_success,
					Cons.TOAST_MIDDLE);
			break;
		case Cons.RESULTCODE2:
			// 追记上传成功，刷新列表，实现追记后马上能看到
			CustomCenterToast.show(this, R.string.uprecord_success,
					Cons.TOAST_MIDDLE);
			postData();
			break;
		case Cons.RESULTCODE3:
			// 更新成功提示
			CustomCenterToast.show(this, R.string.update_record_success,
					Cons.TOAST_MIDDLE);
			// The updated record is fetched again so the list shows the change.
			postData();
			break;
		case Cons.RESULTCODE4:
			// 发消息提示
			CustomCenterToast.show(this, R.string.sendmsg_success,
					Cons.TOAST_MIDDLE);
			break;
		default:
			break;
		}

	}
}
