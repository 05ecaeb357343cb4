/*
 * Lists the advisory messages addressed to the current nurse and opens one for reply. Each load
 * fetches the whole list in one request without paging, and each successful response replaces the
 * list and binds a new adapter. Tapping a row opens ReturnMsgActivity with that message's id, and
 * the list is fetched again when it returns result 771, just as on a pull-down.
 */
package com.sydaria.nurse.android.acts.user.msg;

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
import com.sydaria.nurse.android.adapter.MessageAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.MessageEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

import java.util.List;

@ContentView(R.layout.nursing_message_index)
public class UserMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView lv;
	/**
	 * Set only by a successful parse; the item-click handler indexes into it, so it must match the
	 * rows the adapter shows.
	 */
	private List<MessageEntity> list;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.user_message);

		lv = (PullToRefreshListView) findViewById(R.id.msg_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);
		// The list loads at once instead of waiting for a pull.
		this.postData();
	}

	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 780);
	}

	@OnItemClick(R.id.msg_list)
	public void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in = new Intent(this, ReturnMsgActivity.class);
		// the pull-to-refresh header takes position 0
		in.putExtra("id", list.get(position - 1).getId() + "");
		// onActivityResult does not check request code 661; it looks only at the result code.
		startActivityForResult(in, 661);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// The refresh indicator ends for any message, success or not.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			list = JsonParseBiz.json2List(json.data, MessageEntity.class);
			// A null list keeps the previous rows and adapter.
			if (list != null) {
				adapter = null;
				adapter = new MessageAdapter(this, list, imageLoader);
				lv.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		// Only the nurse id is sent, and the whole list comes back in one response.
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/advisoryMessage/queryByNurseId", params, "POST");
		loading.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 771 is returned after a reply was submitted
		if (resultCode == 771) {
			this.postData();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the header's last-updated label to the current date text before reloading.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
		this.postData();
	}
}
