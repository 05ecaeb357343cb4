/*
 * Shows the nurse's history list of nursing records, fetched by POST ten rows per page, with
 * pull-down to reload from page one and pull-up to append the next page. onCreate sets up the
 * pull-to-refresh list and sends the first request. The base class hands each reply to
 * handlerCallBack, which parses it into ole and then either rebuilds the adapter or appends to the
 * shared list, depending on pageNum. The refresh callbacks set pageNum before calling postData,
 * which sends it as a parameter. Tapping a row opens WoundRecordActivity for that entry.
 */
package com.sydaria.nurse.android.acts.patient;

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
import com.raltedor.utils.PreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.WoundRecordActivity;
import com.sydaria.nurse.android.adapter.OldAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.OldListEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

@ContentView(R.layout.nursing_hspt_old)
public class OverPatientActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView lv;
    private List<OldListEntity> list;
    private OldAdapter adapter;

    /**
     * One-based page index sent with each request; handlerCallBack reads it again when the reply
     * arrives to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Set to false when an appended page holds fewer than 10 rows; pull-up then stops sending
     * requests.
     */
    private boolean hasMoreData = true;
    /**
     * Last parsed reply, read by resetData and loadMoreData.
     */
    private OldListEntity ole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseTitle(R.string.home_timed);

        lv               = (PullToRefreshListView)findViewById(R.id.old_list);
        lv.setOnRefreshListener(this);

        // Shown by the list whenever the adapter has no rows, including before the first reply.
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));

        PullRefreshBiz.callService(lv);

        // pageNum is still 1 here, so the first reply goes through resetData.
        postData();

    }

    @OnClick(R.id.btn_top_left)
    public void goBack(View btn){
        IntentUtils.jumpResult(this, 772);
    }

    @OnItemClick(R.id.old_list)
    public void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(this, WoundRecordActivity.class);
        // The pull-to-refresh list counts its header as position 0, so position 1 maps to list
        // index 0.
        in.putExtra("oldListEntity", list.get(position-1));
        in.putExtra("isOverJump", true);
        startActivityForResult(in, 661);
    }

    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        ServerJson json = (ServerJson)msg.obj;
        // Stops the refresh spinner for every reply, whether it is a success or not.
        if(lv.isRefreshing()){
            lv.onRefreshComplete();
        }
        switch(msg.what){
            case Cons.HTTP_OK:
                ole       = JsonParseBiz.json2Bean(json.data, OldListEntity.class);
                // A reply with no page data changes nothing. Example: after a pull-down, pageNum
                // is 1 and resetData runs; the next pull-up makes pageNum 2 and loadMoreData runs.
                if(ole.getPageData()!=null){
                    if(pageNum==1){
                        resetData();
                    }else{
                        loadMoreData();
                    }
                }
                break;
        }

    }

    /**
     * 主动发起请求数据
     */
    private void postData(){
        RequestParams params = new RequestParams();
        // The nurse id is read from the stored "client_id" preference.
        params.put("nurseId", PreferencesUtils.getString(this, "client_id"));
        params.put("pageNum", pageNum+"");
        // The page size of 10 must match the size test in loadMoreData.
        params.put("pageSize", 10+"");
        super.httpRequest("http://service.example:8080/care-nurse/nursing/record/list/history", params, "POST");
        loading.show();
    }

    /**
     * 重置数据
     */
    private void resetData(){
        // The first page's list becomes the backing list; later pages are appended to this same
        // object.
        list = ole.getPageData();
        adapter    = null;
        // A new adapter is built around the new list and attached, replacing the old one.
        adapter    = new OldAdapter(this, list);
        lv.setAdapter(adapter);

    }

    /**
     * 加载更多
     */
    @SuppressWarnings("unchecked")
    private void loadMoreData(){
        list.addAll(ole.getPageData());
        adapter.notifyDataSetChanged();
        // Example: page 3 returns 4 rows, and 4 < 10 ends paging with a toast. If a last page is
        // exactly full, the next pull-up fetches 0 rows, and that ends paging. The first page is
        // not checked, so a short first page leaves hasMoreData true.
        if(ole.getPageData().size()<10){
            hasMoreData = false;
            lv.onRefreshComplete();
            CustomCenterToast.show(this, R.string.nomore_data, Cons.TOAST_SHORT);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts paging, so the reply replaces the list instead of appending to it.
        pageNum = 1;
        hasMoreData = true;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While pages remain, pageNum is increased before postData sends it.
        if(hasMoreData){
            pageNum++;
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
            postData();
        }else{
            // When no pages remain, no request is sent and pageNum stays unchanged; message 81 is
            // sent to the base handler instead.
            handler.sendEmptyMessage(81);
        }
    }
}
