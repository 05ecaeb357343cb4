/*
 * Lets the nurse pick one questionnaire and send it into a record. The two tabs choose which list
 * is loaded: postData sends qbelong 1 for the left tab and 0 for the right one. The reply arrives
 * as HTTP_OK and replaces list and adapter. Tapping a row marks it as the only selected entity and
 * stores its questionId. The top-right button then calls postSend, which posts that questionId
 * with recordId to sendQuestionnaire. Its reply comes back as 81, and on success 771 is passed to
 * IntentUtils.jumpResult. isLeft is the shared state that both changeBack and postData read, so it
 * must be flipped before either is called.
 */
package com.sydaria.nurse.android.acts.home.include;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.QuestionSendAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.QuestionSendEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

/**
 * 下发Q
 * 
 */
@ContentView(R.layout.nursing_user_archives_sendquestion)
public class SendQuestionActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView lv;
	private QuestionSendAdapter adapter;
	private List<QuestionSendEntity> list;
	@InjectView(R.id.group_leftTv)
	private TextView leftTv;
	@InjectView(R.id.group_rightTv)
	private TextView rightTv;
	@InjectView(R.id.group_leftLine)
	private View leftLine;
	@InjectView(R.id.group_rightLine)
	private View rightLine;
	@InjectView(R.id.img_right)
	private ImageButton rightImg;
	/** true when the left tab is selected */
	private boolean isLeft = true;
	private String recordId;
	/**
	 * Null until a row is tapped; after that it holds the tapped entity's questionId as a string.
	 */
	private String questionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.send_question);
		setRight(getString(R.string.send));
		lv = (PullToRefreshListView) findViewById(R.id.list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view,
				lv,false));
		PullRefreshBiz.callService(lv);
		recordId = getIntent().getStringExtra("recordId");
		postData();
	}

	@OnClick(R.id.left_img)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}
	@OnClick(R.id.img_right)
	public void goTopRight(View btn) {
		// Without a tapped row there is nothing to send, so a toast is shown instead of a request.
		if (questionId==null) {
			CustomCenterToast.show(this, R.string.nochoose_question, Cons.TOAST_MIDDLE);
		}else {
			postSend();
		}
	}
	@OnClick(R.id.group_left)
	public void leftButton(View btn) {
		// Tapping the tab that is already selected does nothing, which avoids a needless reload.
		if (!isLeft) {
			isLeft = true;
			changeBack();
			postData();
		}
	}
	
	@OnClick(R.id.group_right)
	public void rightButton(View btn) {
		if (isLeft) {
			isLeft = false;
			changeBack();
			postData();
		}
	}
	
	/**
	 * Highlights the selected tab's text and underline in the group colour and greys the other
	 * one; it reads isLeft, so callers set isLeft first.
	 */
	private void changeBack(){
		if (isLeft) {
			leftTv.setTextColor(getResources().getColor(R.color.group));
			leftLine.setBackgroundResource(R.color.group);
			rightTv.setTextColor(getResources().getColor(R.color.black));
			rightLine.setBackgroundResource(R.color.line);
		}else{
			leftTv.setTextColor(getResources().getColor(R.color.black));
			leftLine.setBackgroundResource(R.color.line);
			rightTv.setTextColor(getResources().getColor(R.color.group));
			rightLine.setBackgroundResource(R.color.group);
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// Stops the refresh animation for every reply, including the send reply.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			// A null parse keeps the old adapter. A non-null one replaces it, which also drops any
			// earlier row selection from the screen.
			list = JsonParseBiz.json2List(json.data,
					QuestionSendEntity.class);
			if (list != null) {
				adapter = new QuestionSendAdapter(this, list);
				lv.setAdapter(adapter);
			}
			break;
		case 81:
			if (json.isSuccess()) {
				IntentUtils.jumpResult(this, 771);
			}
			break;
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		// For example, the left tab sends qbelong "1" and the right tab sends "0".
		params.put("qbelong", isLeft?"1":"0");
		params.put("nurseId", getNurseId());
		params.put("qflag", "1");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/questionnaire/sendQuestionnaireList", params,
				"POST");
		loading.show();
	}
	private void postSend() {
		RequestParams params = new RequestParams();
		params.put("questionId",questionId);
		params.put("nurseId", getNurseId());
		params.put("recordId", recordId);
		params.put("recordFlag", "1");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/questionnaire/sendQuestionnaire", params,
				"POST", 81);
		loading.show();
	}

	@OnItemClick(R.id.list)
	public void onTypeItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears every flag first so that exactly one entity is selected after the tap.
		for (QuestionSendEntity entity : list) {
			entity.setSelect(false);
		}
		// position - 1 skips the header row that the pull-to-refresh list adds at position 0.
		list.get(position - 1).setSelect(true);
		questionId = list.get(position - 1).getQuestionId()+"";
		// Redraws the rows so the adapter can show the new selection.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 配置更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		// Reloads the list for whichever tab isLeft currently names.
		postData();
	}
}
