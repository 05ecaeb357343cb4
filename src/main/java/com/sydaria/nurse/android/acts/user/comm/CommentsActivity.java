/*
 * Shows the current nurse's comments in a pull-to-refresh list, ten per page. Pulling down resets
 * to page 1 and reloads, and pulling up requests the next page while hasMoreData holds. Each
 * response goes through handlerCallBack, which parses it into ce and then, by pageNum, either
 * replaces the list and adapter or adds to the existing list.
 */
package com.sydaria.nurse.android.acts.user.comm;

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
import com.sydaria.nurse.android.adapter.CommentsAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.CommentsEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

/**
 * 需要分页
 */
@ContentView(R.layout.nursing_comments_index)
public class CommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lv;
	/**
	 * The backing list shared with the adapter: resetData sets it and loadMoreData grows it in
	 * place, so a first page must have loaded before more can be added.
	 */
	private List<CommentsEntity> list;
	/**
	 * The last parsed response, which resetData and loadMoreData read right after handlerCallBack
	 * sets it.
	 */
	private CommentsEntity ce;
	private CommentsAdapter adapter;
	/**
	 * The 1-based page sent with each request, which also decides whether a response replaces or
	 * extends the list.
	 */
	private int pageNum = 1;
	/**
	 * Cleared once a short page arrives, and checked by onPullUpToRefresh before it makes a
	 * request.
	 */
	private boolean hasMoreData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.comm_title);

		lv = (PullToRefreshListView) findViewById(R.id.com_list);
		lv.setOnRefreshListener(this);
		lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
		PullRefreshBiz.callService(lv);
		postData();
	}

	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		// The refresh animation stops before the result is handled, whether the request succeeded
		// or not.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			ce = JsonParseBiz.json2Bean(json.data, CommentsEntity.class);
			// When the page data is null, the list is left as it was.
			if (ce.getPageData() != null) {
				if (pageNum == 1) {
					this.resetData();
				} else {
					this.loadMoreData();
				}
			}
			break;
		case Cons.HTTP_FAIL:
		case Cons.HTTP_ERR:
			// 加载更多失败时退回页码，下次上拉重新加载这一页
			if (pageNum > 1) pageNum--;
			break;
		default:
			break;
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("pageNum", pageNum + "");
		// This size must match the size check in loadMoreData.
		params.put("pageSize", "10");
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/nursing/order/comment/list", params, "POST");
		loading.show();
	}

	private void resetData() {
		list = ce.getPageData();
		adapter = null;
		// A fresh adapter is bound so that a pull-down replaces all rows instead of adding to
		// them.
		adapter = new CommentsAdapter(this, list);
		lv.setAdapter(adapter);
	}

	private void loadMoreData() {
		List<CommentsEntity> ll = ce.getPageData();
		list.addAll(ll);
		adapter.notifyDataSetChanged();
		// a page shorter than the page size means there is nothing more to load
		if (ll.size() < 10) {
			hasMoreData = false;
			lv.onRefreshComplete();
			CustomCenterToast.show(this, R.string.nomore_data, Cons.TOAST_SHORT);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting paging sends the response to resetData and lets more pages load again.
		pageNum = 1;
		hasMoreData = true;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
		postData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hasMoreData) {
			// For example, with pages 1 and 2 loaded this requests page 3, and if that fails,
			// handlerCallBack steps pageNum back to 2.
			pageNum++;
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
			postData();
		} else {
			// No request is made here; message 81 goes to the handler instead.
			handler.sendEmptyMessage(81);
		}
	}

}
