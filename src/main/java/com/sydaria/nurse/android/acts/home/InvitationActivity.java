/*
 * Lists the nurse's fans page by page and lets the nurse pick one and invite that patient to
 * upload files. postFans requests page pageNum with 10 rows, and handlerCallBack replaces the list
 * on page 1 and appends to it on later pages. Tapping a row makes it the only selected entry and
 * stores its id in patientId. The set button then sends the invite through postData, tagged with
 * message code 81, and a successful reply closes the screen with RESULTCODE9. Pulling down resets
 * to page 1; pulling up moves to the next page while hasMoreData holds.
 */
package com.sydaria.nurse.android.acts.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.InvitationAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.FansEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

@ContentView(R.layout.nursing_user_archives_invitation)
public class InvitationActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv;
	private FansEntity fe;
	private String patientId;
	/**
	 * Backing list shared with the adapter; loadMoreData appends to it in place.
	 */
	private List<FansEntity> list;
	private InvitationAdapter adapter;
	/**
	 * Cleared when a page comes back with fewer than 10 rows, and set again on pull-down.
	 */
	private boolean hasMoreData = true;
	/**
	 * One-based page index sent by postFans; handlerCallBack uses it to decide whether the reply
	 * replaces or extends the list.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.informat_up);

		lv = (PullToRefreshListView) findViewById(R.id.list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);

		postFans();
	}

	@OnClick(2131230924)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.set_btn)
	public void upBtn(View btn) {
		// patientId stays null until a row is tapped, so no invite is sent without a selection.
		if (patientId == null) {
			CustomCenterToast.show(this, R.string.nochoose_patient,
					Cons.TOAST_MIDDLE);
		} else {
			postData();
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		// 81 is the code postData passes to httpRequest, so this branch handles only the invite
		// reply.
		case 81:
			if (json.isSuccess()) {
				// 跳转有结果
				IntentUtils.jumpResult(this, Cons.RESULTCODE9);
			}
			break;

		case Cons.HTTP_OK:
			fe = JsonParseBiz.json2Bean(json.data, FansEntity.class);
			if (fe != null && fe.getResult() != null) {
				if (pageNum == 1) {
					resetData();
				} else {
					loadMoreData();
				}
			}
			break;
		}
	}

	private void postFans() {
		RequestParams params = new RequestParams();
		params.put("nurseAccountId", getNurseId());
		params.put("page", pageNum + "");
		// The page size of 10 matches the threshold loadMoreData uses to detect the last page.
		params.put("rows", "10");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/nurseFans/findFansById", params, "POST");
		loading.show();
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("patientId", patientId);
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/pcr/invitePatientUploadFile", params, "POST", 81);
		loading.show();
	}

	@OnItemClick(R.id.list)
	public void onTypeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Single selection: every entry is cleared before the tapped one is set. position - 1
		// skips the pull-to-refresh header row.
		for (FansEntity entity : list) {
			entity.setSelect(false);
		}
		list.get(position - 1).setSelect(true);
		patientId = list.get(position - 1).getId()+"";
		adapter.notifyDataSetChanged();
	}

	/**
	 * Page 1 replaces both the list and the adapter; the new adapter holds the reply's list
	 * object, which later pages extend.
	 */
	private void resetData() {
		list = fe.getResult();
		adapter = null;
		adapter = new InvitationAdapter(this, list, imageLoader);
		lv.setAdapter(adapter);
	}

	private void loadMoreData() {
		list.addAll(fe.getResult());
		adapter.notifyDataSetChanged();
		// A short page, for example 4 rows when 10 were requested, means there are no more pages,
		// so later pull-ups stop requesting.
		if (fe.getResult().size() < 10) {
			hasMoreData = false;
			lv.onRefreshComplete();
			CustomCenterToast.show(this, R.string.nomore_data, Cons.TOAST_SHORT);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNum = 1;
		hasMoreData = true;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		postFans();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hasMoreData) {
			pageNum++;
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					DateUtils.getDateCN());
			postFans();
		} else {
			// With no more data, no request is made; code 82 is posted to the handler, and this
			// class's switch has no case for it.
			handler.sendEmptyMessage(82);
		}
	}

}
