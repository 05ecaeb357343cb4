/*
 * Shows the comments attached to one record in a pull-to-refresh list. onCreate reads recordId and
 * recordType from the launching intent and calls postData, which posts both to the server and
 * shows the loading indicator. The reply arrives in handlerCallBack, which ends any refresh
 * animation and, on HTTP_OK, builds a new adapter from the parsed list. A pull-down, or a return
 * from RecordActivity with result code 771, calls postData again, so each reload replaces the
 * whole list.
 */
package com.sydaria.nurse.android.acts.picc.comm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.pop.record.RecordActivity;
import com.sydaria.nurse.android.adapter.CommentListAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.CommentListEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

/**
 * 评论列表
 */
@ContentView(R.layout.nursing_comment_list)
public class CommentListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView lv;
	private CommentListAdapter adapter;
	/**
	 * list and adapter are replaced on each successful reply rather than updated in place.
	 */
	private List<CommentListEntity> list;
	private String recordId;
	private String recordType;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.com_list);
		lv = (PullToRefreshListView) findViewById(R.id.msg_list);
		lv.setOnRefreshListener(this); // 刷新监听事件
		lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);

		// recordId and recordType are set only here, and postData and toMessage send whatever they
		// hold; with no intent, both stay null and no request is made at startup.
		if (getIntent() != null) {
			recordId = getIntent().getStringExtra("recordId");
			recordType = getIntent().getStringExtra("recordType");
			postData();
		}
	}

	@OnClick(R.id.backBtn)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.commentBtn)
	public void toMessage(View btn) {
		Intent in = new Intent(this, RecordActivity.class);
		in.putExtra("recordId", recordId);
		in.putExtra("recordType", recordType);
		// onActivityResult does not check the request code 661; only the result code 771 triggers
		// a reload.
		startActivityForResult(in, 661);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;

		// 停止刷新
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK: {
			list = JsonParseBiz.json2List(json.data, CommentListEntity.class);
			// A null parse result keeps the previous adapter and its rows on screen.
			if (list != null) {
				adapter = null;
				adapter = new CommentListAdapter(this, list, imageLoader);
				lv.setAdapter(adapter);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 列表数据请求服务
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("recordId", recordId);
		params.put("recordType", recordType);
		super.httpRequest("http://api.example:8080/care-nurse/commentRecord/getCommentRecordList", params, "POST");
		loading.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 771) {
			CustomCenterToast.show(this, "点评成功", Cons.TOAST_SHORT);
			postData(); // 刷新界面
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label records the time of this pull and is set before the request is sent.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
		postData();
	}

}
