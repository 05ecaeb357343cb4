/*
 * Shows a paged, pull-to-refresh list of PICC patients for the logged-in nurse, with header rows
 * that show a ward name. postData requests one page of ten using pageNum. handlerCallBack parses
 * the reply and either starts the list (page 1) or appends to it. The activity is also the
 * adapter's view factory: createView and updateView bind rows through shared view fields that
 * setValues writes into. Tapping a patient opens its detail page, and a 773 result from a screen
 * opened for result reloads from page one.
 */
package com.sydaria.nurse.android.acts.picc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.custom.CustomAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.CustomBiz;
import com.sydaria.nurse.android.biz.PiccBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.PiccListEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.list.HsptItemData;
import com.sydaria.nurse.android.views.list.ListViewType;

import java.util.List;

/**
 * 功能 PICC主页显示页
 */
@ContentView(R.layout.nursing_hspt_temp)
public class PiccIndexActivity extends BaseActivity implements ListViewType<HsptItemData>,PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Built with this activity as its view factory, so rows come from createView and updateView
     * below.
     */
    private CustomAdapter<HsptItemData> adapter;
    private PullToRefreshListView lv;
    
    /**
     * These view fields are scratch slots reused for whichever row is being bound; createView and
     * updateView point them at that row's views just before setValues reads them.
     */
    private TextView title;						//头部显示标题
    private TextView name;						//病人名字
    private TextView age;
    private TextView gender;
    private TextView intro;
    private TextView hsptNo;
    private RelativeLayout bgImg;
    /**
     * list holds every patient loaded so far and ple holds the latest parsed page.
     */
    private List<PiccListEntity> list;
    private PiccListEntity ple;
    
    /**
     * Row data last built from list; item clicks index into it.
     */
    private List<HsptItemData> ll;
    
    /**
     * Next page to request, starting at 1; hasMoreData turns false once a page returns fewer than
     * ten rows.
     */
    private int pageNum = 1;
    private boolean hasMoreData = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseTitle(R.string.picc_title);
        setRight(R.drawable.picc_right);
        lv = (PullToRefreshListView)findViewById(R.id.temp_list);

        /**
         * 对一些上拉下拉刷新的监听
         */
        lv.setOnRefreshListener(this);
        lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false)); //没有数据显示
        PullRefreshBiz.callService(lv);

        //初始化Adapter
        adapter = new CustomAdapter<HsptItemData>(LayoutInflater.from(this), this, 2);

        lv.setAdapter(adapter);
        
        //请求网络数据
        postData();
    }

    /***
     * 关闭按钮
     */
    @OnClick(R.id.backLl)
    public void goBack(View btn){
        // Returns result code 24 to the caller.
        IntentUtils.jumpResult(this,24);
    }
    
    //关联PICC病人
    @OnClick(R.id.lAdd)
    public void addPiccPatient(View view){
    	// Uses request 661; onActivityResult below checks the result code, not the request code.
    	IntentUtils.jumpForResult(this, PiccPatientActivity.class, 661, false);
    }
    
    /****************************************************************************************************************************
     * 数据相关处理函数
     ****************************************************************************************************************************/
    /***
     * handler处理方法
     */
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		// Any message stops the pull indicator if it is spinning, including the one sent when no
		// pages remain; the cast expects obj to be a ServerJson or null.
		ServerJson json = (ServerJson)msg.obj;
		if(lv.isRefreshing()){
			lv.onRefreshComplete();
		}
		switch(msg.what){
		case Cons.HTTP_OK:
			ple = JsonParseBiz.json2Bean(json.data, PiccListEntity.class);
			// A reply with no body or no result list is ignored and leaves the list unchanged;
			// page 1 starts the data and later pages append to it.
			if (ple != null && ple.getResult() != null) {
				if (pageNum == 1) {
					resetData();
				}else{
					loadMoreData();
				}
			}
			break;
		}
	}
	
	/**
     * 跟服务器交互
     */
    private void postData() {
    	RequestParams params = new RequestParams();
    	params.put("nurseId", getNurseId());
    	// patientType is sent empty. page and rows go as strings, for example page=2&rows=10 asks
    	// for the second block of ten.
    	params.put("patientType", "");
    	params.put("page", pageNum + "");
    	params.put("rows", "10");
    	super.httpRequest("http://api.nursing.example:8080/care-nurse/patientPiccRecord/queryListByPage", params, "GET");
    	loading.show();
    }
    
  
	/**
     * 功能 创建一个View
     */
	@Override
	public View createView(LayoutInflater inflater, int position,
			HsptItemData data) {
		
		View convertView = null;
        // Type 0 is a header row showing the ward name and type 1 is a patient row; any other type
        // returns null.
        if(data.getLayoutType() == 0){
        	convertView = inflater.inflate(R.layout.nursing_patient_recent_clinicaltitle, null);
            title = (TextView)convertView.findViewById(R.id.nurseGroup);
            convertView.setTag(new CustomBiz(title));
            ViewUtils.setText(title, data.getPicc().getHosWardName());
        }else if(data.getLayoutType() == 1){
            convertView = inflater.inflate(R.layout.nursing_picc_index_item, null);
            hsptNo = (TextView)convertView.findViewById(R.id.hsptNo);
            name = (TextView)convertView.findViewById(R.id.patientName);
            age = (TextView)convertView.findViewById(R.id.patientAge);
            gender = (TextView)convertView.findViewById(R.id.patientSex);
            intro = (TextView)convertView.findViewById(R.id.patientIntro);
            bgImg = (RelativeLayout)convertView.findViewById(R.id.hsptBg);
            // The tag keeps this row's views so updateView can reuse the inflated layout; the
            // fields must be assigned before setValues, which writes into them.
            convertView.setTag(new CustomBiz(hsptNo,intro,name,age,gender,bgImg));
            setValues(data);
        }
		return convertView;
	}
	
	/**
     * 功能 更新一个View
     */
	@Override
	public View updateView(View view, int position, HsptItemData data) {

		// A recycled row is rebound by reading its views back from the tag into the shared fields
		// and then running the same setValues as createView.
		CustomBiz cb = (CustomBiz)view.getTag();
        if(data.getLayoutType() == 0){
        	title = cb.getTypeTitle();
        	ViewUtils.setText(title, data.getPicc().getHosWardName());
        }else if(data.getLayoutType() == 1){
        	hsptNo = cb.getBedNo(); 
        	intro = cb.getLevel();
        	name = cb.getName();
            age = cb.getPart();
            gender = cb.getState();
            bgImg = cb.getBgImg();
            
            setValues(data);
        }
		return view;
	}
	
	/**
     * 功能 选择正确的item
     */
	@Override
	public int getItemViewType(int position) {
		// Reports each row's layout type so the list keeps header rows and patient rows apart when
		// recycling.
		return adapter.getItem(position).getLayoutType();
	}

	/**
     * 功能 设置对象的值
     */
	private void setValues(HsptItemData data){
		// Type 1 shows the inpatient number on the level-one background and type 2 the outpatient
		// number on level-two; any other value shows a blank number on the super-level background.
		if (data.getPicc().getPatientType() == 1) {
			ViewUtils.setText(hsptNo, data.getPicc().getHosPatientNo());
			bgImg.setBackgroundResource(R.drawable.patient_one_level);
		} else if (data.getPicc().getPatientType() == 2) {
			ViewUtils.setText(hsptNo, data.getPicc().getOutPatientNo());
			bgImg.setBackgroundResource(R.drawable.patient_two_level);
		} else {
			ViewUtils.setText(hsptNo, "");
			bgImg.setBackgroundResource(R.drawable.patient_super_level);
		}
		ViewUtils.setText(intro, data.getPicc().getClinicalDiagnosis());
		ViewUtils.setText(name, data.getPicc().getName());
		ViewUtils.setText(age, data.getPicc().getAge());
		// Sex 0 shows 男; every other value shows 女.
		if(data.getPicc().getSex()==0){
			ViewUtils.setText(gender, "男");
		}else{
			ViewUtils.setText(gender, "女");
		}
	}
	
	
	/**
     * 功能 点击进入PICC病人详情页面
     */
    @OnItemClick(R.id.temp_list)
    public void onImageItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	Intent in = new Intent(this,PiccPatientDetailActivity.class);
    	// The click position is one higher than the row's index in ll, so position 1 maps to
    	// ll[0]; the id is sent as a string and request 661 is used.
    	in.putExtra("piccName", ll.get(position-1).getPicc().getName());
    	in.putExtra("id", ll.get(position-1).getPicc().getId()+"");
		startActivityForResult(in, 661);
    }

    
    /**
     * 功能 将页面数据初始化
     */
    private void resetData() {
		// Replaces list with the first page and hands the rows built from it to the adapter.
		list = ple.getResult();
		ll = PiccBiz.convertToItemData(list);
		adapter.add(ll);
	}
    
    /**
     * 功能 加载更多的数据
     */
    private void loadMoreData() {
        // Appends the new page to list, rebuilds rows for the whole list and passes them to the
        // adapter. A page shorter than ten, for example 7 rows, marks the end: it stops the
        // spinner and shows the no-more-data toast.
        list.addAll(ple.getResult());
        ll = PiccBiz.convertToItemData(list);
        adapter.add(ll);
        adapter.notifyDataSetChanged();
        if(ple.getResult().size()<10){
			hasMoreData = false;
			lv.onRefreshComplete();
			CustomCenterToast.show(this, R.string.nomore_data, Cons.TOAST_SHORT);
		}
    }
	
    /**
     * 下拉刷新执行操作，刷新属于最新一遍数据
     * @param refreshView :此次刷新列表控件对象
     * */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets to page 1 and re-enables paging, so the reply is handled by resetData.
		pageNum = 1;
    	hasMoreData = true;
    	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
    	postData();
	}

	/**
     * 上拉刷新执行操作，刷新更多数据
     * */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page only while more data is expected; after pages 1 and 2, for example, it
		// requests page=3. Otherwise it sends 81 to the handler instead of a request.
		if(hasMoreData == true){
    		pageNum++;
    		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getDateCN());
    		postData();
    	}else{
    		//暂无更多数据
    		handler.sendEmptyMessage(81);
    	}
	}
	
	
	  /**
     * 功能 添加PICC数据返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen opened for result that returns 773 triggers a toast and a reload from page 1;
        // other codes do nothing.
        switch (resultCode) {
        case 773:
        	CustomCenterToast.show(this, "新增PICC患者成功");
        	pageNum = 1;
        	postData();
        	break;
        }
    
   }
}
