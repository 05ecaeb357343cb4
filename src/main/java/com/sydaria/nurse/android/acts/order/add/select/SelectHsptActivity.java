/*
 * Shows hospitals as the first step of choosing nurses, with a title for primary or public
 * selection taken from AddPatientBiz.isPrimary. The hospital list is fetched by a parameterless
 * POST on create and on each pull-to-refresh, and the response handler rebuilds the adapter.
 * Tapping a hospital opens SelectDocActivity with a hospitalId extra, and submitting non-empty
 * search text opens it with a content extra. A result coming back from that screen is passed on
 * only when it matches the current mode.
 */
package com.sydaria.nurse.android.acts.order.add.select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.HospitalAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AddPatientBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.HospitalEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

@ContentView(R.layout.nursing_addpatient_hspt)
public class SelectHsptActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Hospitals from the latest successful response; row taps index into it.
     */
    private List<HospitalEntity> list;// 数据容器
    private HospitalAdapter adapter;// 适配器
    private PullToRefreshListView lv;// 列表对象
    @InjectView(R.id.searchCode)
    private EditText searchEt;
    private String content;// 搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AddPatientBiz.isPrimary) {
            setBaseTitle(R.string.add_order_primary);
        } else {
            setBaseTitle(R.string.add_order_public);
        }
        lv = (PullToRefreshListView) findViewById(R.id.hspt_list);
        lv.setOnRefreshListener(this);
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
        PullRefreshBiz.callService(lv);// 自带上拉下刷新功能
        postHspt();// 发送post请求
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Search text does not filter hospitals: non-empty text opens the nurse screen
                // with only content, so that search is not tied to any hospital.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    content = ViewUtils.getViewValue(searchEt);
                    if ("".equals(content)) {
                        CustomCenterToast.show(SelectHsptActivity.this, R.string.search_empty, Cons.TOAST_MIDDLE);
                    } else {
                        Intent in = new Intent(SelectHsptActivity.this, SelectDocActivity.class);
                        in.putExtra("content", content);
                        startActivityForResult(in, 661);
                        flag = true;
                    }
                }
                return flag;
            }
        });
    }

    @OnClick(R.id.back)
    public void goBack(View btn) {
        IntentUtils.jumpResult(this, 24);
    }

    @OnItemClick(R.id.hspt_list)
    public void onImageItemClick(AdapterView<?> parent, final View view, final int position, final long id) {

        Intent in = new Intent(SelectHsptActivity.this, SelectDocActivity.class);
        in.putExtra("hospitalId", list.get(position - 1).getId() + "");
        // Position is one ahead of the list index, so position 1 opens list.get(0). The id is sent
        // as a string because SelectDocActivity reads it with getStringExtra.
        startActivityForResult(in, 662);
    }

    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        ServerJson json = (ServerJson) msg.obj;
        // Ends the refresh animation for every handled message; a null parse result leaves the old
        // list shown.
        if (lv.isRefreshing())
            lv.onRefreshComplete();
        switch (msg.what) {
        case Cons.HTTP_OK:
            list = JsonParseBiz.json2List(json.data, HospitalEntity.class);
            if (list != null) {
                adapter = null;
                adapter = new HospitalAdapter(this, list, imageLoader);
                lv.setAdapter(adapter);
            }
            break;
        }
    }

    /**
     * 普通post请求
     */
    private void postHspt() {
        // Takes no parameters, so every load fetches the same full hospital list.
        super.httpRequest("http://nurse-api.example:8080/care-nurse/search/queryHospital", "POST");
        loading.show();// 显示网络进度条
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not 661 or 662. It is passed on only when it matches
        // the mode, 771 in primary mode and 772 in public mode; any other result leaves this
        // screen open.
        if (resultCode == 771 && AddPatientBiz.isPrimary) {// 选择责任护士
            IntentUtils.jumpResult(this, 771);
        } else if (resultCode == 772 && !AddPatientBiz.isPrimary) {// 选择公共护士
            IntentUtils.jumpResult(this, 772);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新监听
        // Stamps the refresh header with the date and fetches the list again.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postHspt();
    }
}
