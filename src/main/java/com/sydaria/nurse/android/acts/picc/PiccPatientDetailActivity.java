/*
 * Shows one PICC patient's maintenance and extubation records in a paged pull-to-refresh list, and
 * lets the user add, view, edit or delete them. postData requests a page, and the reply comes back
 * to handlerCallBack as Cons.HTTP_OK: page 1 rebuilds the rows through resetData, and later pages
 * are appended by loadMoreData. Tapping a row stores its index, id and kind, then opens a bottom
 * dialog. The chosen option returns as message 886, and a delete confirmation returns as 883,
 * which sends the delete request whose reply (82 or 83) reloads page 1. Child screens report
 * success through result codes 771 to 775, and each one also reloads page 1.
 */
package com.sydaria.nurse.android.acts.picc;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.picc.add.AddPipeRecordActivity;
import com.sydaria.nurse.android.acts.picc.add.AddProtectRecordActivity;
import com.sydaria.nurse.android.acts.picc.comm.CommentListActivity;
import com.sydaria.nurse.android.adapter.custom.CustomAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.biz.PiccDataBiz;
import com.sydaria.nurse.android.biz.PiccDetailBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.PiccDetailListEntity;
import com.sydaria.nurse.android.entity.PiccResultEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.RoundImageView;
import com.sydaria.nurse.android.views.list.ListViewType;
import com.sydaria.nurse.android.views.list.PiccData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * des: 管路护理-PICC置管患者详情
 */
@ContentView(R.layout.nursing_picc_list)
public class PiccPatientDetailActivity extends BaseActivity implements ListViewType<PiccData>, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView lv;

    /**
     * One-based page index sent as "page"; it is set back to 1 before any reload so
     * handlerCallBack replaces the rows instead of appending to them.
     */
    private int pageNum = 1;

    /**
     * Flat accumulation of every fetched entity, rebuilt on page 1 and extended on later pages.
     */
    private List<PiccResultEntity> list;
    /**
     * Row models behind the adapter; the indices used by onImageItemClick and jump point into this
     * list.
     */
    private List<PiccData> ll;
    private CustomAdapter<PiccData> adapter;
    private PiccDetailListEntity pdle;
    /**
     * Cleared when a later page returns fewer than 10 rows; after that a pull-up posts message 81
     * instead of requesting.
     */
    private boolean hasMoreData = true;

    /**
     * Row views shared by every row: createView and updateView point these at the current row's
     * views right before setValues, so they only ever hold the last-bound row.
     */
    private ImageButton comm;
    private TextView time, pipeTime, pipeReason, pipePerson, part, pipe, head, mo;
    private RoundImageView header;

    private List<PiccResultEntity> extubationList;
    private List<PiccResultEntity> maintainList;

    private List<String> bottomList;// bottom list dialog options

    /**
     * Index into ll of the last tapped row, read again after the dialog replies.
     */
    private int location;
    private String itemId;

    /**
     * Set by the item click from the record kind; picks the extubation or maintenance delete
     * endpoint once the delete is confirmed.
     */
    private boolean isDeletePipe = false;

    /**
     * PICC record id taken from the launching intent; sent as piccId when fetching and passed as
     * "id" to the add screens.
     */
    private String id;

    private String piccName;

    private PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list and adapter are set up before postData runs, and id is read before it, because
        // the request sends id and its reply feeds the adapter.
        super.onCreate(savedInstanceState);

        setRight(R.drawable.add_btn);
        ll = new ArrayList<>();
        lv = (PullToRefreshListView) findViewById(R.id.recent_list);
        lv.setOnRefreshListener(this);
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
        PullRefreshBiz.callService(lv);
        adapter = new CustomAdapter<PiccData>(getLayoutInflater(), this, 2);
        lv.setAdapter(adapter);

        id = getIntent().getStringExtra("id");
        piccName = getIntent().getStringExtra("piccName");

        setBaseTitle(piccName);

        initData();
        postData();

    }

    /**
     * The three option texts (detail, edit, delete) are matched by exact string in chooseJump, so
     * both places must stay identical.
     */
    private void initData() {
        bottomList = new ArrayList<>();
        bottomList.add("详情");
        bottomList.add("修改");
        bottomList.add("删除");
    }

    /**
     * Opens the patient screen in update mode; onActivityResult switches on result code only, so
     * its success code 775 triggers a reload whatever the request code.
     */
    @OnClick(R.id.head_title)
    public void clickTitle(View btn) {
        Intent in = new Intent(this, PiccPatientActivity.class);
        in.putExtra("isUpdate", true);
        in.putExtra("id", id);
        startActivityForResult(in, 663);
    }

    @OnClick(R.id.head_leftImageButton)
    public void goBack(View btn) {
        IntentUtils.jumpResult(this, 24);
    }

    @OnClick(R.id.head_rightImageButton)
    public void popWindow(View btn) {// 弹出Pop框
        initPopWindow(btn);
    }

    /**
     * Handles both HTTP replies and dialog selections; the refresh indicator is stopped for every
     * message, including dialog ones.
     */
    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        if (lv.isRefreshing()) {
            lv.onRefreshComplete();
        }
        switch (msg.what) {
            // Reply to postData, which uses the default message code; the body is parsed, and page
            // 1 replaces the rows while any later page is appended.
            case Cons.HTTP_OK:
                ServerJson json = (ServerJson) msg.obj;
                pdle = JsonParseBiz.json2Bean(json.data, PiccDetailListEntity.class);
                if (pdle != null && pdle.getResult() != null) {
                    if (pageNum == 1) {
                        resetData();
                    } else {
                        loadMoreData();
                    }
                }
                break;
            // Reply to postDelete; a non-null body counts as success, and the list reloads from
            // page 1 so the removed row disappears.
            case 82:
                ServerJson data = (ServerJson) msg.obj;
                if (data.data != null) {
                    CustomCenterToast.show(PiccPatientDetailActivity.this, "删除PICC患者维护记录成功");
                    pageNum = 1;
                    postData();
                }
                break;
            // Reply to postDeletePipe, handled the same way as the maintenance delete.
            case 83:
                ServerJson js = (ServerJson) msg.obj;
                if (js.data != null) {
                    CustomCenterToast.show(PiccPatientDetailActivity.this, "删除PICC患者拔管记录成功");
                    pageNum = 1;
                    postData();
                }
                break;
            // Confirmation from the delete dialog; isDeletePipe was fixed when the row was tapped.
            case 883:
                if (isDeletePipe) {
                    postDeletePipe();
                } else {
                    postDelete();
                }
                break;
            // The option text picked in the bottom list dialog.
            case 886:
                chooseJump((String) msg.obj);
                break;
        }
    }

    /**
     * Asks for 10 rows per page, so page 3 covers rows 21 to 30; the 10 matches the short-page
     * test in loadMoreData.
     */
    private void postData() {
        RequestParams params = new RequestParams();
        params.put("piccId", id);
        params.put("page", pageNum + "");
        params.put("rows", "10");
        super.httpRequest("http://nurse-api.example:8080/care-nurse/patientPiccRecord/getRecordListByPage", params, "GET");
        loading.show();
    }

    /**
     * Deletes the maintenance record itemId; message code 82 routes the reply to the matching
     * case.
     */
    private void postDelete() {
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        super.httpRequest("http://nurse-api.example:8080/care-nurse/piccMaintainRecord/delete", params, "POST", 82);
        loading.show();
    }

    /**
     * Deletes the extubation record itemId; the reply arrives as message 83.
     */
    private void postDeletePipe() {
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        super.httpRequest("http://nurse-api.example:8080/care-nurse/piccExtubationRecord/delete", params, "POST", 83);
        loading.show();
    }

    /**
     * Layout type 0 inflates the extubation row and type 1 the maintenance row; the view holder
     * stored in the tag lets updateView rebind without lookups. Any other type returns null.
     */
    @Override
    public View createView(LayoutInflater inflater, int position, PiccData data) {// Item布局
        View convertView = null;
        if (data.getLayoutType() == 0) {
            convertView = inflater.inflate(R.layout.nursing_picc_pipe_item, null);
            time = (TextView) convertView.findViewById(R.id.time);
            pipeTime = (TextView) convertView.findViewById(R.id.pipeTime);
            pipeReason = (TextView) convertView.findViewById(R.id.pipeReason);
            pipePerson = (TextView) convertView.findViewById(R.id.pipePerson);
            header = (RoundImageView) convertView.findViewById(R.id.nurseImg);
            comm = (ImageButton) convertView.findViewById(R.id.commentIcon);
            convertView.setTag(new PiccDataBiz(time, pipeTime, pipeReason, pipePerson, header, comm));
            setValues(data, true);
        } else if (data.getLayoutType() == 1) {
            convertView = inflater.inflate(R.layout.nursing_picc_protect_item, null);
            time = (TextView) convertView.findViewById(R.id.time);
            part = (TextView) convertView.findViewById(R.id.protect_part);
            pipe = (TextView) convertView.findViewById(R.id.protect_pipe);
            head = (TextView) convertView.findViewById(R.id.protect_head);
            mo = (TextView) convertView.findViewById(R.id.protect_mo);
            header = (RoundImageView) convertView.findViewById(R.id.nurseImg);
            comm = (ImageButton) convertView.findViewById(R.id.commentIcon);
            convertView.setTag(new PiccDataBiz(time, part, pipe, head, mo, header, comm));
            setValues(data, false);
        }
        return convertView;
    }

    @Override
    public View updateView(View view, int position, PiccData data) {
        // Reuses the holder from the tag; getItemViewType makes the recycled view's layout match
        // data's type, so the holder has the right views.
        PiccDataBiz rb = (PiccDataBiz) view.getTag();
        if (data.getLayoutType() == 0) {
            time = rb.getTime();
            pipeTime = rb.getPipeTime();
            pipeReason = rb.getPipeReason();
            pipePerson = rb.getPipePerson();
            header = rb.getHeader();
            comm = rb.getComm();
            setValues(data, true);
        } else if (data.getLayoutType() == 1) {
            time = rb.getTime();
            part = rb.getPart();
            pipe = rb.getPipe();
            head = rb.getHead();
            mo = rb.getMo();
            header = rb.getHeader();
            comm = rb.getComm();
            setValues(data, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the 0 or 1 layout type of the row model, which is also what selects the branch
        // in createView and updateView.
        return adapter.getItem(position).getLayoutType();
    }

    /**
     * Writes into whichever shared view fields were assigned just before the call. Pipe rows show
     * the extubation date, reason and name; the others show four maintenance fields. Both kinds
     * show the update time formatted as year-month-day hour:minute:second.
     */
    private void setValues(PiccData data, boolean isPipe) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String re_StrTime = sdf.format(data.getPdle().getUpdateTime());
        if (isPipe) {
            ViewUtils.setText(time, re_StrTime);
            ViewUtils.setText(pipeTime, data.getPdle().getExtubationDate());
            ViewUtils.setText(pipeReason, data.getPdle().getExtubationReason());
            ViewUtils.setText(pipePerson, data.getPdle().getExtubationName());
        } else {
            ViewUtils.setText(time, re_StrTime);
            ViewUtils.setText(part, data.getPdle().getLocalCondition());
            ViewUtils.setText(pipe, data.getPdle().getFlushPipe());
            ViewUtils.setText(head, data.getPdle().getReplacementJoint());
            ViewUtils.setText(mo, data.getPdle().getReplacementFilm());
        }

        // The comment button carries its row model so the comment click handlers can find the
        // record.
        comm.setTag(data);

        // The avatar is loaded from the image path plus the nurse's file id, with the default
        // drawable shown in its place.
        ImageLoaderBiz.loaderImage(imageLoader, "http://nurse-api.example:8080/care-media/image/simg/" + data.getPdle().getAvatarFileId(), header, R.drawable.default_doctor);
    }

    /**
     * Reads the record from the button tag set in setValues and opens its comments with record
     * type 2; commentClick does the same with type 3.
     */
    public void commentPipeClick(View v) {
        PiccData pd = (PiccData) v.getTag();
        Intent in = new Intent(this, CommentListActivity.class);
        in.putExtra("recordId", pd.getPdle().getId() + "");
        in.putExtra("recordType", "2");
        startActivityForResult(in, 665);
    }

    public void commentClick(View v) {
        PiccData pd = (PiccData) v.getTag();
        Intent in = new Intent(this, CommentListActivity.class);
        in.putExtra("recordId", pd.getPdle().getId() + "");
        in.putExtra("recordType", "3");
        startActivityForResult(in, 665);
    }

    /**
     * Builds a new popup on each tap. Focusable plus outside-touchable lets a tap outside close
     * it, and the background drawable is needed for that outside dismissal.
     */
    private void initPopWindow(View rightWound) {
        // 根据布局文件的宽和高设定PopupWindow
        View popupView = getLayoutInflater().inflate(R.layout.nursing_pop_rightbtn, null);
        pop = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true); // 使popupwindow外部可点击
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Adds a maintenance record for this patient; its success result code is 771.
        popupView.findViewById(R.id.addWoundPartItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent in = new Intent(PiccPatientDetailActivity.this, AddProtectRecordActivity.class);
                in.putExtra("id", id);
                startActivityForResult(in, 661);
            }
        });
        // Adds an extubation record; its success result code is 772.
        popupView.findViewById(R.id.addWoundCareItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent in = new Intent(PiccPatientDetailActivity.this, AddPipeRecordActivity.class);
                in.putExtra("id", id);
                startActivityForResult(in, 662);
            }
        });
        // Shown 10 pixels below the header's right button.
        pop.showAsDropDown(rightWound, 0, 10); // pop在rightWound下
    }

    /**
     * Joins the maintenance list (getResult) and the extubation list (getExt) of page 1, then
     * rebuilds ll from both through convertToItemData and gives it to the adapter.
     */
    private void resetData() {
        list = new ArrayList<>();
        if (pdle.getResult() != null && pdle.getResult() != null) {
            maintainList = pdle.getResult();
            list.addAll(pdle.getResult());
        }
        if (pdle.getResult() != null && pdle.getExt() != null) {
            extubationList = pdle.getExt();
            list.addAll(pdle.getExt());
        }
        ll = PiccDetailBiz.convertToItemData(extubationList, maintainList);
        adapter.add(ll);
    }
    /**
     * Later pages append only their maintenance rows, with null passed for the extubation side. A
     * page with fewer than 10 rows, for example 4, is taken as the last one: paging stops and a
     * no-more-data toast is shown.
     */
    private void loadMoreData() {
        list.addAll(pdle.getResult());
        ll.addAll(PiccDetailBiz.convertToItemData(null, pdle.getResult()));
        adapter.notifyDataSetChanged();
        if (pdle.getResult().size() < 10) {
            hasMoreData = false;
            lv.onRefreshComplete();
            CustomCenterToast.show(this, R.string.nomore_data, Cons.TOAST_SHORT);
        }
    }

    /**
     * Pull-down starts over from page 1 and re-enables paging.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        hasMoreData = true;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
        postData();
    }

    /**
     * Pull-up requests the next page while more data is expected; otherwise it only posts message
     * 81 to the handler.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (hasMoreData) {
            pageNum++;
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
            postData();
        } else {
            handler.sendEmptyMessage(81);
        }
    }

    /**
     * The adapter view's position is one ahead of ll, so position 1 maps to ll index 0. An empty
     * extubation date marks a maintenance record and a filled one marks an extubation record,
     * which decides the delete endpoint later.
     */
    @OnItemClick(R.id.recent_list)
    public void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        location = position - 1;
        itemId = ll.get(location).getPdle().getId() + "";
        if (StringUtils.isEmpty(ll.get(location).getPdle().getExtubationDate())) {// 护理记录
            isDeletePipe = false;
        } else {// 拔管记录
            isDeletePipe = true;
        }
        AlertBiz.bottomListDialog(PiccPatientDetailActivity.this, "请选择操作", bottomList, handler, 886);

    }

    /**
     * Opens the add screen that matches the record kind, using the same extubation-date test, in
     * "detail" or "update" state. It passes the record id and the PICC id; edits return 773 or
     * 774.
     */
    private void jump(int index, String state) {
        Intent in = new Intent();
        if (StringUtils.isEmpty(ll.get(index).getPdle().getExtubationDate())) {// 护理记录
            in.setClass(this, AddProtectRecordActivity.class);
        } else {// 拔管记录
            in.setClass(this, AddPipeRecordActivity.class);
        }
        in.putExtra("id", itemId);
        in.putExtra("piccId", id);
        in.putExtra("updateState", state);
        startActivityForResult(in, 664);
    }

    /**
     * Detail and edit go straight to jump; delete first asks for confirmation, whose answer
     * arrives as message 883.
     */
    private void chooseJump(String str) {
        if ("详情".equals(str)) {
            jump(location, "detail");
        } else if ("修改".equals(str)) {
            jump(location, "update");
        } else if ("删除".equals(str)) {
            AlertBiz.centerDoubleDialog(PiccPatientDetailActivity.this, "确定删除此记录吗", handler, 883);
        }
    }

    /**
     * Switches on the result code, not the request code. Each success code shows its own toast and
     * reloads page 1, while any other code, such as a cancel, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 771:// 添加护理记录
                CustomCenterToast.show(PiccPatientDetailActivity.this, "添加PICC患者维护记录成功");
                pageNum = 1;
                postData();
                break;
            case 772:// 新增拔管记录
                CustomCenterToast.show(PiccPatientDetailActivity.this, "新增PICC患者拔管记录成功");
                pageNum = 1;
                postData();
                break;
            case 773:// 修改拔管记录
                CustomCenterToast.show(PiccPatientDetailActivity.this, "修改PICC患者拔管记录成功");
                pageNum = 1;
                postData();
                break;
            case 774:// 修改护理记录
                CustomCenterToast.show(PiccPatientDetailActivity.this, "修改PICC患者维护记录成功");
                pageNum = 1;
                postData();
                break;
            case 775:// 修改患者
                CustomCenterToast.show(PiccPatientDetailActivity.this, "修改PICC患者成功");
                pageNum = 1;
                postData();
                break;
        }
    }
}
