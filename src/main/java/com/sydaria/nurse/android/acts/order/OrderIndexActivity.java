/*
 * Lists the nurse's orders in three tabs (indices 0, 1, 2 in currenPage, chosen with the linWait,
 * linGoing and linFinish views) with pull-down refresh and pull-up paging of 10 rows per page.
 * postData sends the tab and page number, and handlerCallBack either replaces the list (page 1) or
 * appends to it (later pages). Each load recomputes every row's chat state, first from the order's
 * consultation status and then from unread counts in the local chat conversations, in that order.
 * Tapping a row opens OrderDetailActivity, and its result codes 775 to 778 force the in-progress
 * tab to reload.
 */
package com.sydaria.nurse.android.acts.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.raltedor.utils.StringUtils;
import com.easemob.chat.EMConversation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.OrderAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.HXMsgListBiz;
import com.sydaria.nurse.android.biz.OrderBackBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.OrderUserEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

/**
 * 订单首页列表页
 */
@ContentView(R.layout.nursing_order_index)
public class OrderIndexActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @InjectView(R.id.noDataLayout)
    private LinearLayout noData;
    @InjectView(R.id.order_wait_btn)
    private TextView wait;
    @InjectView(R.id.order_left_btn)
    private TextView going;
    @InjectView(R.id.order_right_btn)
    private TextView finish;
    private PullToRefreshListView lv;
    /**
     * Tab index sent as "category"; starts at 1, so the first load shows the in-progress tab.
     * onActivityResult sets it to -1 only to force a reload.
     */
    private int currenPage = 1;
    private boolean hasMoreData = true;//默认加载更多有数据的
    /**
     * 1-based page number; 1 means "replace the list", anything higher means "append".
     */
    private int pageNum = 1;
    private List<OrderUserEntity> list;
    private OrderAdapter adapter;
    private OrderUserEntity oue;
    private OrderBackBiz obb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lv = (PullToRefreshListView) findViewById(R.id.order_list);
        lv.setOnRefreshListener(this);
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
        PullRefreshBiz.callService(lv);
        obb = new OrderBackBiz(this, wait, going, finish);
        postData();
    }

    @OnClick(R.id.topLeftBtn)
    public void goBack(View view) {
        IntentUtils.jumpResult(this, 778);
    }

    @Override
    public void onBackPressed() {
        IntentUtils.jumpResult(this, 778);
    }

    @OnClick(R.id.linWait)
    public void leftWait(View view) {
        selectItem(0);
    }

    @OnClick(R.id.linGoing)
    public void leftGoing(View view) {
        selectItem(1);
    }

    @OnClick(R.id.linFinish)
    public void rightFinish(View view) {
        selectItem(2);
    }

    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        ServerJson json = (ServerJson) msg.obj;
        // Any message that reaches this method stops the pull spinner, even one with no list data,
        // such as the 94 sent when there are no more pages.
        if (lv.isRefreshing()) {
            lv.onRefreshComplete();
        }
        switch (msg.what) {
            case Cons.HTTP_OK:
                oue = JsonParseBiz.json2Bean(json.data, OrderUserEntity.class);
                if (oue != null && oue.getResult() != null) {
                    // pageNum is read at reply time, not at request time, so a tab switch that
                    // resets it to 1 before an older page returns makes that reply replace the
                    // list.
                    if (pageNum == 1) {
                        resetData();
                    } else {
                        loadMoreData();
                    }
                }
                break;
        }
    }

    private void postData() {
        RequestParams params = new RequestParams();
        params.put("nurseId", PreferencesUtils.getString(this, "client_id"));
        params.put("category", currenPage + "");
        params.put("page", pageNum + "");
        // The page size here must match the 10 checked in loadMoreData; a page shorter than that
        // ends paging.
        params.put("rows", "10");
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/order/list", params, "POST");
        loading.show();
    }

    private void selectItem(int index) {
        // Choosing the current tab again does nothing; a new tab restarts at page 1 and turns
        // paging back on.
        if (currenPage != index) {
            pageNum = 1;
            hasMoreData = true;
            currenPage = index;
            obb.changeBackgroud(currenPage);
            postData();
        }
    }

    @OnItemClick(R.id.order_list)
    public void onImageItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent in = new Intent(this, OrderDetailActivity.class);
        if (currenPage == 0) {
            in.putExtra("isWaitJump", true);
        }
        // The list reference is the same one the adapter holds, because resetData passes it to the
        // adapter and loadMoreData appends to it in place.
        in.putExtra("id", list.get(position - 1).getOrderId());//-1是由于加了下拉刷新的头
        startActivityForResult(in, 33);
    }

    /**
     * 用于设置聊天图标状态
     */
    private void setChatIcon() {
        for (OrderUserEntity e : list) {
            // Rows whose service mode is not 2 keep whatever chat state they had.
            if (e.getServiceType().getServiceMode() == 2) {//服务模式包含图文咨询才显示
                if (!StringUtils.isEmpty(e.getOnlineConsultationStatus())
                        && e.getOnlineConsultationStatus().equals("START")) {//如果图文咨询状态不为空且状态为开始
                    // 2 means consultation started, 3 means any other or empty status;
                    // hx2ServerList may then raise a started row to 1.
                    e.setChatState(2);
                } else {
                    e.setChatState(3);
                }
            }
        }
    }

    /**
     * 查询会话数据库的方法，与serverlist中的数据比对，如果数据库中的未读消息数大于0且服务模式为图文，则显示点
     */
    private void hx2ServerList() {
        // Every conversation is compared with every row, so the work grows with conversations
        // times rows; a row matches on the "patient_" prefix plus its account mobile.
        List<EMConversation> conversationList = HXMsgListBiz.loadConversationList();
        for (EMConversation ec : conversationList) {
            for (OrderUserEntity o : list) {
                if (o.getServiceType().getServiceMode() == 2//服务模式包含图文咨询才显示
                        && ec.getUserName().equals("patient_" + o.getPatientAccountMobile())//数据库username和列表中的手机号一致
                        && !StringUtils.isEmpty(o.getOnlineConsultationStatus())
                        && o.getOnlineConsultationStatus().equals("START")
                        && ec.getUnreadMsgCount() != 0) {//状态为START且Unread消息个数不为0
                    // This must run after setChatIcon, otherwise setChatIcon would overwrite the
                    // unread marker with 2.
                    o.setChatState(1);//设置状态为1
                }
            }
        }
    }

    private void resetData() {
        list = oue.getResult();
        // A fresh adapter is built for each first page, so an empty result leaves adapter null; it
        // is only recreated when rows exist.
        adapter = null;
        if (list.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            setChatIcon();
            hx2ServerList();
            adapter = new OrderAdapter(this, list, imageLoader);
            lv.setAdapter(adapter);
        }
    }

    private void loadMoreData() {
        list.addAll(oue.getResult());
        setChatIcon();
        hx2ServerList();
        adapter.notifyDataSetChanged();
        // Example: rows=10 and page 3 returns 4 orders, so paging stops and further pull-ups only
        // post message 94. A page of exactly 10 keeps paging on, and the next empty page stops it.
        if (oue.getResult().size() < 10) {//获得的有数据的最后一页，取消加载更多
            hasMoreData = false;
            lv.onRefreshComplete();
            CustomCenterToast.show(this, "暂无更多数据", 1000L);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
        // Reloads the current tab from page 1 and allows paging again.
        pageNum = 1;
        hasMoreData = true;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
        if (hasMoreData) {
            pageNum += 1;
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
            postData();
        } else {
            handler.sendEmptyMessage(94);//无更多数据
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting -1 makes selectItem(1) see a changed tab, so the in-progress tab reloads even
        // when it is already shown.
        if (resultCode >= 775 && resultCode <= 778) currenPage = -1;//已在进行中页时也要重新加载
        switch (resultCode) {
            case 775:
                CustomCenterToast.show(this, "订单顺利完成！", Cons.TOAST_SHORT);
                selectItem(1);
                break;
            case 776:
                CustomCenterToast.show(this, "订单提交完成！", Cons.TOAST_SHORT);
                selectItem(1);
                break;
            case 777:
                CustomCenterToast.show(this, "订单取消成功！", Cons.TOAST_SHORT);
                selectItem(1);
                break;
            case 778:
                selectItem(1);
                break;
        }
    }

}
