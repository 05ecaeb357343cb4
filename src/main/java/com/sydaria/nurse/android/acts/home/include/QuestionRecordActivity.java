/*
 * Lists the questionnaires filed under one record for the signed-in nurse, and opens any of them
 * in QuestionDetailActivity. postData posts recordId, nurseId and qflag to
 * questionnaireRecordList, and the reply reaches handlerCallBack as HTTP_OK, where it rebuilds
 * list and adapter. Message 82 makes postFeedbackAdd send feedback to saveFeedback. That reply
 * returns as 81 and, on success, shows a toast and reloads the list. Pull-to-refresh calls
 * postData again, so list always holds the entities of the latest successful load.
 */
package com.sydaria.nurse.android.acts.home.include;

import android.content.Intent;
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
import com.sydaria.nurse.android.adapter.QuestionAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.QuestionRecordEntity;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

/**
 * Q记录
 *
 */
@ContentView(R.layout.nursing_user_archives_myquestion)
public class QuestionRecordActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView lv;
	private QuestionAdapter adapter;
	/**
	 * Backs both the adapter and item clicks, so rows are looked up here by the clicked position.
	 */
	private List<QuestionRecordEntity> list;
	private String recordId;
	private String feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.question_list);
		lv = (PullToRefreshListView) findViewById(R.id.list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view,
				lv,false));
		// The list is set up before the first request, so the refresh listener and empty view are
		// in place when the reply arrives.
		PullRefreshBiz.callService(lv);
		recordId = getIntent().getStringExtra("recordId");
		postData(true);
	}

	@OnClick(R.id.left_img)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// Ends the pull-to-refresh animation for every reply, whatever its code, so the spinner
		// never stays up after a failed or unrelated message.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			// A null parse result leaves the previous adapter on screen; a non-null one replaces
			// it with a fresh QuestionAdapter that is also given the handler.
			list = JsonParseBiz.json2List(json.data,
					QuestionRecordEntity.class);
			if (list != null) {
				adapter = new QuestionAdapter(this, list,handler);
				lv.setAdapter(adapter);
			}
			break;
		// Takes the feedback text from Constants.Price and sends it; the reply is tagged 81 by
		// postFeedbackAdd.
		case 82:
			feedback = Constants.Price;
			postFeedbackAdd();
			break;
		case 81:
			if (json.isSuccess()) {
				CustomCenterToast.show(this, R.string.upcom_success,
						Cons.TOAST_MIDDLE);
				// Reloads with false so the list refreshes behind the toast without showing the
				// loading dialog.
				postData(false);
			}
			break;
		}
	}

	/**
	 * Passing true shows the loading dialog. The first load and pull-to-refresh pass true; the
	 * reload after saved feedback passes false.
	 */
	private void postData(boolean flag) {
		RequestParams params = new RequestParams();
		params.put("recordId", recordId);
		params.put("nurseId", getNurseId());
		params.put("qflag", "1");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/questionnaire/questionnaireRecordList", params,
				"POST");
		if (flag) {
			loading.show();
		}
	}
	private void postFeedbackAdd() {
		RequestParams params = new RequestParams();
		params.put("feedback", feedback);
		// The record id comes from the shared Constants.ID value rather than from this screen's
		// list, appended to "" to turn it into a string.
		params.put("qriId", Constants.ID+"");
		// The trailing 81 tags the reply so handlerCallBack can tell it apart from the list reply.
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/questionnaire/saveFeedback", params,
				"POST", 81);
		loading.show();
	}

	@OnItemClick(R.id.list)
	public void onTypeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent(this, QuestionDetailActivity.class);
		// The pull-to-refresh list puts its header row at position 0, so the tapped entity sits at
		// position - 1; for example, tapping the first data row gives position 1 and reads
		// list.get(0).
		in.putExtra("url",  list.get(position - 1).getqHttpUrl());
		in.putExtra("qriId",  list.get(position - 1).getQriId()+"");
		in.putExtra("questionId",  list.get(position - 1).getQuestionId()+"");
		// Opened for a result with request code 661 so the detail screen can report back to this
		// activity.
		startActivityForResult(in, 661);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 配置更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		postData(true);
	}
}
