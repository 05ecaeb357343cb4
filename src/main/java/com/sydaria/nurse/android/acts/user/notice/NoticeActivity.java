/*
 * Shows the nurse's notification messages in a pull-to-refresh list, fetched ten per page and
 * tracked through pageNum and hasMoreData. Every server reply comes back through handlerCallBack,
 * keyed by message code. Page data is either shown fresh by resetData or appended by loadMoreData.
 * Code 81 (mark-as-read done) and any return from a child screen reload page 1, and code 83
 * reports an agree or refuse answer. Tapping a message first marks it read, then opens the order
 * or reply screen, or for type 20 asks whether to accept a co-nursing request; without a login
 * nothing is loaded and a dialog leads to the login screen.
 */
package com.sydaria.nurse.android.acts.user.notice;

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
import com.sydaria.nurse.android.acts.LoginActivity;
import com.sydaria.nurse.android.acts.order.OrderDetailActivity;
import com.sydaria.nurse.android.acts.user.msg.ReturnMsgActivity;
import com.sydaria.nurse.android.adapter.NoticeAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.NoticeEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.MyDialog;

import java.util.List;

@ContentView(R.layout.nursing_notice)
public class NoticeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv;
	private NoticeAdapter adapter;
	private NoticeEntity notice;

	/**
	 * Rows currently shown; item clicks index into it and loadMoreData appends to it, so it stays
	 * null until the first page arrives.
	 */
	private List<NoticeEntity> list;
	/**
	 * 1-based page index sent as "page"; pull-down and every reload reset it to 1, and pull-up
	 * increments it.
	 */
	private int pageNum = 1;

	/**
	 * Cleared when a page comes back with fewer than 10 rows; while false, pull-up sends no
	 * request.
	 */
	private boolean hasMoreData = true;

	/**
	 * Remembers the choice sent by postAgreeStatus, because the code 83 reply is checked only for
	 * success and the toast must still say which choice was made.
	 */
	private boolean mIsAgree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.notice_list);

		lv = (PullToRefreshListView) findViewById(R.id.notice_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);

		// The dialog gets the handler and code 886, which handlerCallBack answers by opening
		// LoginActivity.
		if (isLogin()) {
			postData();
		} else {
			DialogBiz.customDialog(
					this,
					false,
					R.string.nologin_dialog,
					handler,
					886);
		}
	}

	/**
	 * Both the back button and system back finish through IntentUtils.jumpResult with code 780.
	 */
	@OnClick(R.id.layout_goback)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 780);
	}

	/**
	 * 通知列表响应事件
	 * */
	@OnItemClick(R.id.notice_list)
	public void onNoticeItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The pull-to-refresh list puts a header row at position 0, so the data index is one less;
		// the first notice is tapped at position 1 and read as list.get(0).
		NoticeEntity noticeEntity = list.get(position - 1);
		// Marks the message read; the code 81 reply reloads page 1 so the read state shows.
		readData(noticeEntity.getId());
		Intent in = new Intent();
		switch (noticeEntity.getMessageType()) {
		case 1:
			in.setClass(this, OrderDetailActivity.class);
			break;
		case 10:
			in.setClass(this, ReturnMsgActivity.class);
			break;
		case 20:
			toAgreeOrRefuse(noticeEntity);
			return;
		// Unknown types are only marked read and open nothing.
		default:
			return;
		}
		// Each opened screen gets the message's source id under "id"; its return is handled in
		// onActivityResult.
		in.putExtra("id", noticeEntity.getSourceId());
		startActivityForResult(in, 661);
	}

	/**
	 * 是否同意共同护理
	 * */
	private void toAgreeOrRefuse(final NoticeEntity noticeEntity) {
		final MyDialog dialog = new MyDialog(this, R.style.add_dialog,
				R.layout.nursing_dialog_double);
		dialog.show();
		dialog.setBtnTv(noticeEntity.getMessageContent());
		// Buttons are fetched through static MyDialog getters after show(); OK sends agree ("1"),
		// Cancel sends refuse ("0"), and each then dismisses the dialog.
		MyDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postAgreeStatus(noticeEntity.getSourceId(), true);
				dialog.dismiss();
			}
		});
		MyDialog.getBtnCancel().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						postAgreeStatus(noticeEntity.getSourceId(), false);
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;

		// Any reply, including the bare code 82 posted when no pages remain, stops a running
		// refresh animation here.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		// Answer to readData.
		case 81:
			pageNum = 1;
			hasMoreData = true;
			postData();
			break;
		case 83:
			if (json != null && json.isSuccess()) {
				String message;
				if (mIsAgree) {
					message = "你同意了共同护理的请求";
				}else {
					message = "你拒绝了共同护理的请求";
				}
				CustomCenterToast.show(this, message, Cons.TOAST_SHORT);
			}
			break;
		case Cons.HTTP_OK:
			notice = JsonParseBiz.json2Bean(json.data, NoticeEntity.class);
			// A reply without a result leaves the list unchanged.
			if (notice != null && notice.getResult() != null) {
				// Page 1 means a fresh load, so list and adapter are replaced; any later page is
				// appended.
				if (pageNum == 1) {
					resetData();
				} else {
					loadMoreData();
				}
			}
			break;
		case 886:
			IntentUtils.jump(this, LoginActivity.class, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for page pageNum with 10 rows for this nurse as target type 1; the reply is parsed in
	 * the Cons.HTTP_OK branch.
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("page", pageNum + "");
		params.put("rows", "10");
		params.put("targetId", getNurseId());
		params.put("targetType", "1");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/notifyMessage/queryConditionByPage",
				params, "POST");
		loading.show();
	}

	/**
	 * 是否同意共同护理【1：同意；0：拒绝】
	 * 
	 * */
	private void postAgreeStatus(String id, boolean isAgree) {
		mIsAgree = isAgree;
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("agreeStatus", isAgree ? "1" : "0");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/patientNursingMember/agreeOrRefuse",
				params, "POST", 83);
		loading.show();
	}

	private void readData(int msgId) {
		RequestParams params = new RequestParams();
		params.put("messageId", msgId + "");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/notifyMessage/modifyMessageHaveReadSate",
				params, "POST", 81);
		loading.show();
	}

	private void resetData() {
		list = notice.getResult();
		adapter = null;
		adapter = new NoticeAdapter(getApplicationContext(), notice.getResult());
		lv.setAdapter(adapter);
	}

	/**
	 * Relies on resetData having built list and adapter from page 1. With pages of 10, 10 and 4
	 * rows, the third has 4 < 10, so hasMoreData turns false and the no-more-data toast shows.
	 */
	private void loadMoreData() {
		list.addAll(notice.getResult());
		adapter.notifyDataSetChanged();
		if (notice.getResult().size() < 10) {
			hasMoreData = false;
			lv.onRefreshComplete();
			CustomCenterToast.show(this, R.string.nomore_data, Cons.TOAST_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a child screen, whatever its codes, reloads from page 1.
		pageNum = 1;
		hasMoreData = true;
		postData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNum = 1;
		hasMoreData = true;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		postData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hasMoreData) {
			pageNum++;
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					DateUtils.getDateCN());
			postData();
		} else {
			// No request is made; code 82 only reaches handlerCallBack so the pull-up animation
			// ends.
			handler.sendEmptyMessage(82);
		}
	}
}
