/*
 * Fragment that lists the questionnaire records (qflag 2) for one record id in a pull-to-refresh
 * list, and opens RiskAssessmentH5 for the tapped entry. onCreate reads recordId and sends the
 * first request. onCreateView builds the list and an adapter around mList. The handler later
 * refills mList in place and notifies the adapter. There is no paging: every request fetches the
 * whole list, and pull-down or refresh() simply repeats it.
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

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.record.RiskAssessmentH5;
import com.sydaria.nurse.android.adapter.RiskAssessmentAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.RiskAssessmentEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.utils.http.SessionHttpAsynImpl;
import com.sydaria.nurse.android.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class RiskAssessmentFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView lv;
    private String recordId;
    private RiskAssessmentAdapter adapter;
    private LoadingDialog loading;
    /**
     * Created once in onCreateView and shared with the adapter. The handler clears and refills
     * this same object, so notifyDataSetChanged picks up the new rows.
     */
    private List<RiskAssessmentEntity> mList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = new LoadingDialog(getActivity());
        loading.setCanceledOnTouchOutside(false);
        // With no arguments, recordId stays null and is sent as null.
        if (getArguments() != null) {
            recordId = getArguments().getString("recordId");
        }
        postData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.nursing_records, container, false);
        // The list and adapter are created here, after onCreate has already sent the first
        // request.
        mList = new ArrayList<>();
        lv      = (PullToRefreshListView) v.findViewById(R.id.recent_list);
        lv.setOnRefreshListener(this);
        PullRefreshBiz.callService(lv);
        adapter = new RiskAssessmentAdapter(getActivity(), mList);
        lv.setAdapter(adapter);
        // The listener is set directly on the pull-to-refresh view; its positions count the header
        // row.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), RiskAssessmentH5.class);
                // Subtracting 1 skips the header row; the item comes from the adapter, not from
                // mList.
                RiskAssessmentEntity re = (RiskAssessmentEntity)adapter.getItem(position-1);
                in.putExtra("recordId", recordId);
                // The nurse id comes from the host activity, so the fragment must be hosted in a
                // BaseActivity or this cast fails.
                in.putExtra("nurseId", ((BaseActivity)getActivity()).getNurseId());
                in.putExtra("recordFlag", 2);
                in.putExtra("qriId", re.getQriId());
                // recordFlag 2 and opFlag 0 are fixed values; the entry supplies qriId, name,
                // httpUrl and questionId.
                in.putExtra("opFlag", 0);
                in.putExtra("name", re.getName());
                in.putExtra("httpUrl", re.getqHttpUrl());
                in.putExtra("questionId", re.getQuestionId());
                // Started from the fragment itself with request code 661; this fragment does not
                // override onActivityResult.
                startActivityForResult(in, 661);
            }
        });
        return v;
    }

    /**
     * Same as pull-down, without updating the last-updated label.
     */
    public void refresh(){
        postData();
    }

    /**
     * 主动发起请求数据
     */
    private void postData() {
        RequestParams params = new RequestParams();
        params.put("recordId", recordId);
        // Uses the same host-activity cast as the item click.
        params.put("nurseId", ((BaseActivity) getActivity()).getNurseId());
        params.put("qflag", "2");
        new SessionHttpAsynImpl(getActivity(), params, handler, true).getServer("http://service.example:8080/care-nurse/questionnaire/questionnaireRecordList");
        loading.show();
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ServerJson json = (ServerJson) msg.obj;
            loading.dismiss();
            // Every reply ends the refresh state, whether it is a success or not.
            lv.onRefreshComplete();
            switch (msg.what) {
                case Cons.HTTP_OK:
                    List<RiskAssessmentEntity> list = JsonParseBiz.json2List(json.data, RiskAssessmentEntity.class);
                    // A null or empty result leaves the current rows on screen; only a non-empty
                    // list replaces them.
                    if(list!=null && list.size()!=0) {
                        mList.clear();
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the pull header with the current date text, then reloads the full list.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postData();
    }
}
