/*
 * Fragment that lists the wound nursing records for one record id and body part, ten rows per
 * page, with pull-to-refresh. A tap opens a record for update, and a long press offers to delete
 * it. The recordId and woundEntity arguments, read in onCreate, go into every list request, and
 * the first request is sent from onCreate before the view is built. One Handler receives the list
 * reply, the delete confirmation (883) and the delete reply (82). It therefore shares pageNum,
 * hasMoreData and tempNursingRecordEntity with the UI callbacks. After a successful delete, paging
 * restarts from page one.
 */
package com.sydaria.nurse.android.acts.patient.frags;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedor.CmonManager;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.image.core.ImageLoader;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.PreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.pop.WoundNursingRecordActivity;
import com.sydaria.nurse.android.adapter.NursingRecordAdapter;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.PageListEntity;
import com.sydaria.nurse.android.entity.WoundNursingRecordEntity;
import com.sydaria.nurse.android.entity.WoundRecordEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.utils.http.SessionHttpAsynImpl;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.LoadingDialog;

import java.util.List;

public class NursingRecordsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * @Title 护理记录的哪一项
     */
    private           String recordId;
    private PullToRefreshListView lv;
    private NursingRecordAdapter adapter;
    /**
     * Backing list shared with the adapter: page 1 replaces it, later pages append to it, and it
     * is null until the first list reply.
     */
    private List<WoundNursingRecordEntity> list;
    private ImageLoader   imageLoader;
    private LoadingDialog loading;

    /**
     * Supplies bodyPartCode for every request; postData reads it without a null check, so the
     * "woundEntity" argument must be supplied.
     */
    private WoundRecordEntity woundEntity;

    private int     pageNum     = 1;
    private boolean hasMoreData = true;

    /**
     * Row picked by the last long press; case 883 reads it to build the delete request.
     */
    private WoundNursingRecordEntity tempNursingRecordEntity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new LoadingDialog(getActivity());
        // Touching outside the dialog does not close it while a request runs.
        loading.setCanceledOnTouchOutside(false);
        imageLoader = ImageLoader.getInstance();
        // With no arguments, both recordId and woundEntity stay null.
        if(getArguments()!=null){
            recordId = getArguments().getString("recordId");
            woundEntity = (WoundRecordEntity)getArguments().getSerializable("woundEntity");
        }
        // The handler field is set up when the fragment is constructed, so it already exists for
        // this first request with pageNum 1.
        postData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v          = inflater.inflate(R.layout.nursing_records, container,false);
        // Runs the library's view injection over v, which the @OnItemClick method below relies on.
        CmonManager.initViewInject().injectView(this, v);
        lv               = (PullToRefreshListView)v.findViewById(R.id.recent_list);
        lv.setOnRefreshListener(this);

        PullRefreshBiz.callService(lv);

        // The long press only remembers the row and opens a confirm dialog that is given the
        // handler and 883; the delete itself runs in case 883. Returning true consumes the press,
        // so no item click follows.
        lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is one higher than the list index because of the list's header row.
                tempNursingRecordEntity = list.get(position-1);
                DialogBiz.customDialog(getActivity(), false, "确定要删除该伤口护理记录？", handler,
                        883);
                return true;
            }
        });
        return v;
    }

    @OnItemClick(R.id.recent_list)
    public void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent();
        in.setClass(getActivity(), WoundNursingRecordActivity.class);
        in.putExtra("nursingRecordEntity", list.get(position-1));
        in.putExtra("recordId", recordId);
        // The record goes with isUpdate true. The host activity starts the screen with request
        // code 661.
        in.putExtra("isUpdate", true);
        getActivity().startActivityForResult(in, 661);
    }

    /**
     * 删除护理记录
     */
    protected void deleteWoundNursingRecent() {
        RequestParams params = new RequestParams();
        params.put("id", tempNursingRecordEntity.getId()+"");
        // The delete request is tagged 82, which matches the case 82 branch of the handler.
        new SessionHttpAsynImpl(getActivity(), params, handler, true).postServer("http://service.example:8080/care-nurse/nursing/task/delete", 82);
        loading.show();
    }

    /**
     * Resets only pageNum; unlike pull-down, hasMoreData keeps its current value.
     */
    public void refresh(){
        pageNum = 1;
        postData();
    }

    /**
     * 主动发起请求数据
     */
    private void postData(){
        RequestParams params = new RequestParams();
        // Falls back to "200" when no "client_id" is stored.
        params.put("nurseId", PreferencesUtils.getString(getActivity(), "client_id", "200"));
        params.put("recordId", recordId);
        params.put("bodyPartCode", woundEntity.getBodyPartCode());
        // This endpoint uses page/rows for paging, 10 rows per page.
        params.put("page", pageNum+"");
        params.put("rows", 10+"");
        new SessionHttpAsynImpl(getActivity(), params, handler, true).getServer("http://service.example:8080/care-nurse/nursing/task/getWoundNursingRecord");
        loading.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(resultCode){
        // Shows a success toast and re-requests whatever page pageNum currently holds.
        case 771:
            CustomCenterToast.show(getActivity(), R.string.comment_success, Cons.TOAST_SHORT);
            postData();
            break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ServerJson json = (ServerJson)msg.obj;
            // Every message closes the dialog, including the 883 confirmation;
            // deleteWoundNursingRecent then shows it again.
            loading.dismiss();
            if(lv.isRefreshing()){
                lv.onRefreshComplete();
            }
            switch(msg.what){
            case Cons.HTTP_OK:
                // The reply is parsed in two steps: first the page wrapper, then its result into
                // entities. A null at any step leaves the list unchanged.
                PageListEntity pageListEntity = JsonParseBiz.json2Bean(json.data, PageListEntity.class);
                if(pageListEntity!=null){
                    if(pageListEntity.getResult()!=null){
                        List<WoundNursingRecordEntity> tempList = JsonParseBiz.json2List(pageListEntity.getResult(),
                                WoundNursingRecordEntity.class);
                        if(tempList!=null){
                            // pageNum as it stands when the reply arrives decides whether the list
                            // is replaced or appended to.
                            if(pageNum==1){
                                resetData(tempList);
                            }else{
                                loadMoreData(tempList);
                            }
                        }
                    }
                }
                break;
            case 883:
                if(tempNursingRecordEntity!=null){
                    deleteWoundNursingRecent();
                }
                break;
            case 82:
                // On success, the toast shows the server's data text. Paging then restarts at page
                // one, so the reload no longer shows the deleted row.
                if(json.isSuccess()){
                    CustomCenterToast.show(getActivity(), json.data, Cons.TOAST_SHORT);
                    pageNum = 1;
                    hasMoreData = true;
                    postData();
                }
                break;
            }
            // Returning false lets Handler.handleMessage run too, which does nothing for a plain
            // Handler.
            return false;
        }
    });

    /**
     * 重置数据
     * @param tempList
     */
    private void resetData(List<WoundNursingRecordEntity> tempList){
        list = tempList;
        adapter    = null;
        // A new adapter is built around the new list, sharing the fragment's imageLoader.
        adapter    = new NursingRecordAdapter(getActivity(), list, imageLoader);
        lv.setAdapter(adapter);

    }

    /**
     * 加载更多
     * @param tempList
     */
    @SuppressWarnings("unchecked")
    private void loadMoreData(List<WoundNursingRecordEntity> tempList){
        list.addAll(tempList);
        adapter.notifyDataSetChanged();
        // Example: 3 rows on page 2 gives 3 < 10, so paging ends and the no-more-data toast
        // appears.
        if(tempList.size()<10){
            hasMoreData = false;
            lv.onRefreshComplete();
            CustomCenterToast.show(getActivity(), R.string.nomore_data, Cons.TOAST_SHORT);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts paging so the reply goes through resetData.
        pageNum = 1;
        hasMoreData = true;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(hasMoreData){
            pageNum++;
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
            postData();
        }else{
            // When no pages remain, message 81 is sent to this handler, which has no case for it;
            // it only closes the dialog and refresh state.
            handler.sendEmptyMessage(81);
        }
    }
}
