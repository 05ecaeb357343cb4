/*
 * Lets the user pick nurses for an order: one primary nurse or any number of public nurses,
 * depending on AddPatientBiz.isPrimary. A search built from the content and hospitalId extras, or
 * from text typed later, fills the list. The response handler then either marks the current
 * primary nurse, or hides it and re-marks the public nurses already stored in DocListEntity. Row
 * taps only flip selection flags on list entries. Saving goes through a confirmation dialog whose
 * code 886 comes back to handlerCallBack, which writes the picks into DocListEntity and finishes
 * with result 771 for primary or 772 for public.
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
import com.raltedor.http.core.RequestParams;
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
import com.sydaria.nurse.android.adapter.NurseListAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AddPatientBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.DocListEntity;
import com.sydaria.nurse.android.entity.NurseEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;
import java.util.Map;

/**
 * 选择护士
 */
@ContentView(R.layout.nursing_addpatient_hspt)
public class SelectDocActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Nurses from the latest successful response; click handlers, save methods and selection setup
     * all index into it, so a reload replaces it and any unsaved taps are lost.
     */
    private List<NurseEntity> list;// 数据容器
    private NurseListAdapter adapter;// 适配器
    private PullToRefreshListView lv;// 列表对象
    @InjectView(R.id.searchCode)
    private EditText searchEt;
    private String content;// 搜索内容
    private String hospitalId;// 医院或者社区的id
    /**
     * Index into list (row position minus one) of the last tapped row; savePrimary reads it, and
     * it stays 0 until a row is tapped.
     */
    private int location = 0;// 最近点击的位置
    /**
     * Index of the row to clear when another row is picked in primary mode; it is set from the
     * current primary nurse's row, or left at 0, so without a match the first pick clears index 0.
     */
    private int oldPosition = 0;// 之前所选中的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRight(getString(R.string.okay));// 保存按钮可见
        lv = (PullToRefreshListView) findViewById(R.id.hspt_list);
        lv.setOnRefreshListener(this);
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
        PullRefreshBiz.callService(lv);// 自带上拉下刷新功能
        if (getIntent() != null) {
            // Either extra may be absent: a search from the hospital screen passes only content, a
            // hospital tap passes only hospitalId, and both are posted as they are.
            content = getIntent().getStringExtra("content");
            hospitalId = getIntent().getStringExtra("hospitalId");
            initView();// 初始化页面
            postData();// 发送post请求
        }
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Fires on the keyboard's search action or an Enter key event; returning true only
                // when a search is sent lets the editor handle all other cases itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    content = ViewUtils.getViewValue(searchEt);
                    if ("".equals(content)) {
                        CustomCenterToast.show(SelectDocActivity.this, R.string.search_empty, Cons.TOAST_MIDDLE);
                    } else {
                        // hospitalId is left unchanged, so a new search stays within the hospital
                        // this screen was opened for, if any.
                        postData();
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

    @OnClick(R.id.save_btn)
    public void save(View btn) {
        // The dialog gets this activity's handler and code 886; handlerCallBack treats a message
        // with that code as confirmation and saves.
        DialogBiz.customDialog(this, false, R.string.select_nurse_sure, handler, 886);
    }

    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        ServerJson json = (ServerJson) msg.obj;
        // Ends the pull-to-refresh animation for every message handled here, before its code is
        // checked.
        if (lv.isRefreshing())
            lv.onRefreshComplete();
        switch (msg.what) {
        case Cons.HTTP_OK:
            // A successful response replaces list and gets a fresh adapter; a null parse result
            // keeps the previous list and adapter on screen.
            list = JsonParseBiz.json2List(json.data, NurseEntity.class);
            if (list != null) {
                adapter = null;
                adapter = new NurseListAdapter(this, list, imageLoader);
                lv.setAdapter(adapter);
                // Selection flags are set on the same entries just handed to the adapter: in
                // primary mode the current primary nurse is pre-selected, in public mode it is
                // hidden and earlier public picks are restored.
                if (AddPatientBiz.isPrimary) {
                    choosePrimary(true);
                } else {
                    initPublic();
                }
            }
            break;
        case 886:
            if (AddPatientBiz.isPrimary) {
                savePrimary();
            } else {
                savePublic();
            }
            break;
        }
    }

    /**
     * post请求
     */
    private void postData() {
        // A null content or hospitalId is put as is; the search result comes back to
        // handlerCallBack.
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("hospitalId", hospitalId);
        super.httpRequest("http://nurse-api.example:8080/care-nurse/search/queryNurseAccount", params, "POST");
        loading.show();// 显示网络进度条
    }

    private void initView() {
        if (AddPatientBiz.isPrimary) {
            setBaseTitle(R.string.select_title);
        } else {
            setBaseTitle(R.string.select_public_title);
        }
    }

    /**
     * 在列表中查找当前的责任护士
     * 
     * @param isChoosePrimary true时选中该护士，false时将其从列表中移除
     */
    private void choosePrimary(boolean isChoosePrimary) {
        for (int i = 0; i < list.size(); i++) {
            // Nurses are matched by numeric id against the primary nurse held in DocListEntity.
            if (DocListEntity.getPrimaryObj().getId() == list.get(i).getId()) {
                if (isChoosePrimary) {
                    list.get(i).setSelect(true);
                    oldPosition = i;
                } else {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * 选择责任护士保存
     */
    private void savePrimary() {
        Intent in = new Intent();
        // The primary nurse is replaced only when the last tapped row is in range, still selected,
        // and a different nurse. For example, tapping the current primary nurse's row deselects
        // it, so the old primary is kept; result 771 is set either way.
        if (list != null && location < list.size() && list.get(location).isSelect() && list.get(location).getId() != DocListEntity.getPrimaryObj().getId()) {
            DocListEntity.setPrimaryObj(setDocEntity(location));
        }
        setResult(771, in);
        finish();
    }

    /**
     * 选择公共护士保存
     */
    private void savePublic() {
        Intent in = new Intent();
        // Selected rows are added to the shared public map, or overwrite an existing entry, keyed
        // by id as a string and with status 1. Unselected rows that were in the map are removed,
        // and nurses not in list are left untouched.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                DocListEntity.getPublicDocList().put(list.get(i).getId() + "", setDocEntity(i));
            } else {
                if (DocListEntity.getPublicDocList().containsKey(list.get(i).getId() + "")) {
                    DocListEntity.getPublicDocList().remove(list.get(i).getId() + "");
                }
            }
        }
        in.putExtra("isPrimary", false);// 为选择公共护士
        // SelectHsptActivity passes 772 on only while in public mode.
        setResult(772, in);
        finish();
    }

    private DocListEntity setDocEntity(int location) {
        // Copies the avatar file id, name and id of the row at location into a new DocListEntity.
        String hearder = list.get(location).getAvatarFileId();
        String nick = list.get(location).getName();
        int id = list.get(location).getId();
        int status = 1;// 属于选择公用护士体，必须为1，代表新添加的公用护士等待确定
        return new DocListEntity(hearder, nick, id, status);
    }

    /**
     * 初始化公共护士选择
     * 移除责任护士，并选中之前已选的公共护士
     */
    private void initPublic() {
        choosePrimary(false);
        // An entry with request status 1 is shown selected; any other status removes that nurse
        // from the list, so it cannot be picked again here.
        for (Map.Entry<String, DocListEntity> entry : DocListEntity.getPublicDocList().entrySet()) {// 遍历内存中已选的公共护士，在列表中进行选中
            for (int i = 0; i < list.size(); i++) {
                if (entry.getValue().getId() == list.get(i).getId()) {
                    if (entry.getValue().getRequestStatus() == 1) {
                        list.get(i).setSelect(true);
                    } else {
                        list.remove(i);// 状态不为1的护士从列表中移除
                    }
                }
            }
        }
    }

    @OnItemClick(R.id.hspt_list)
    public void onImageItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // Row positions are one ahead of indexes in list, so tapping position 3 works on
        // list.get(2).
        location = position - 1;
        if (AddPatientBiz.isPrimary) {
            // Primary mode allows a single choice: tapping a selected row clears it, and tapping
            // another row selects it and clears oldPosition. For example, with index 0 selected
            // and oldPosition 0, tapping position 3 selects index 2, clears index 0 and sets
            // oldPosition to 2.
            if (list.get(position - 1).isSelect()) {
                list.get(position - 1).setSelect(false);
            } else {
                list.get(position - 1).setSelect(true);
                list.get(oldPosition).setSelect(false);
            }
            oldPosition = position - 1;
            adapter.changeData(list);
        } else {
            // Public mode toggles each row on its own; nothing is stored until the save dialog is
            // confirmed.
            if (list.get(position - 1).isSelect()) {
                list.get(position - 1).setSelect(false);
            } else {
                list.get(position - 1).setSelect(true);
            }
            adapter.changeData(list);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新监听
        // Stamps the refresh header with the date, then reloads using the current content and
        // hospitalId.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postData();
    }
}
