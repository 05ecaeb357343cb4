/*
 * Hosts a two-tab screen for one inpatient: the left tab lists nursing-document records and the
 * right tab lists risk assessments. Each tab is a fragment rebuilt from this activity's intent
 * extras whenever that tab is selected. The isLeft flag is set by the tab buttons and decides what
 * the add button, the tab styling and each refresh act on. Adding a record opens another activity
 * for a result. Adding an assessment first fetches the questionnaire list, shows it as a bottom
 * menu and opens the chosen one in RiskAssessmentH5. Finished edits come back through
 * onActivityResult or the update broadcast, and both end in refreshData on the visible tab.
 */
package com.sydaria.nurse.android.acts.patient.hspt.record;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.frags.NursingRecordsFragment;
import com.sydaria.nurse.android.acts.patient.frags.RiskAssessmentFragment;
import com.sydaria.nurse.android.acts.patient.hspt.pop.AddWoundNursingRecordActivity;
import com.sydaria.nurse.android.acts.patient.hspt.pop.record.RecordActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.entity.RiskPopEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.list.RecentListData;

import java.util.ArrayList;
import java.util.List;

/***  住院护理中护理文书记录列表展示类
  */
@ContentView(R.layout.nursing_patient_recent_title_1)
public class NursingRecordActivity extends BaseActivity {

	@InjectView(R.id.addBt)		private TextView 							addBt;
	@InjectView(R.id.group_rightTv)		private TextView 					rightTv;
	@InjectView(R.id.group_leftTv)		private TextView 					leftTv;
	@InjectView(R.id.group_rightLine)		private View 						rightLine;
	@InjectView(R.id.group_leftLine)			private View 					leftLine;
	@InjectView(R.id.titleText)			private TextView 					title;
	
	
	/**
	 * Each is null until its tab is first selected; after that, setTabSelection swaps in a new
	 * instance on every selection, so each field points at the fragment currently added.
	 */
	private RiskAssessmentFragment 				riskRec;				//风险评估记录
	private NursingRecordsFragment			 	nursingRec;				//护理记录
	
	private FragmentManager 					fragmentManager ;	
	private FragmentTransaction 				transaction;
	private String 								name;					//病人名称
	private String 								recordId;				//病人Id
	/**
	 * Tracks which tab is visible and must match the last setTabSelection call, because
	 * addButtonClick, changeBack and refreshData all branch on it.
	 */
	private boolean 							isLeft = true;			//是否为左列表选项
	private boolean								isRiskPop = false;		//是否开始请求了风险评估列表数据
	/**
	 * Filled from the reply handled as message 84; the bottom menu and getPositionByString both
	 * index into it in the same order.
	 */
	private List<RiskPopEntity> 				riskList = new ArrayList<RiskPopEntity>();	//风险评估数据列表
	
	/**
	 * 广播接收者事件处理,接收到广播后执行数据更新功能
	 * */
	BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
	    
	    /**
	     * 事件触发后，当前目标页面可显示状态下执行操作
	     * */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the toast and the refresh once the activity is finishing. The sender sets
            // isUpdate to true for an edit; a missing extra reads as false and shows the add
            // message.
            if(!isFinishing()){
            	CustomCenterToast.show(NursingRecordActivity.this, intent.getBooleanExtra("isUpdate", false) ? "修改护理记录成功" : "新增护理记录成功", Cons.TOAST_SHORT);
            	refreshData();
            }
        }
    };
	
	/****************************************************************************************************************************
	 * 重写部分类
	 ****************************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /**================接收添加护理记录后触发的广播================*/
        //创建广播器固定参数数据
        IntentFilter filter = new IntentFilter("data.broadcast.action.update");  
        //注册广播事件监听器    
        registerReceiver(broadcastReceiver, filter);
        
        // The manager must be set before setTabSelection(0) opens the first transaction; showing
        // the left tab first matches isLeft starting as true.
        fragmentManager = getFragmentManager();
        setTabSelection(0);
        
        //判断传递数据是否为空，不为空接收传递数据
        if(getIntent() != null){
        	recordId = getIntent().getStringExtra("recordId");
        	name = getIntent().getStringExtra("name");
        	ViewUtils.setText(title, name, "");
        	title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.major_nurse, 0, 0, 0);
        	title.setCompoundDrawablePadding(5);
        }
    }
    

    /**
     * Unregisters the receiver registered in onCreate, so it no longer fires after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        
        //取消广播事件监听 
        unregisterReceiver(broadcastReceiver);                   
        super.onDestroy();
    }

    /**
     * 确定页面返回时的数据处理
     * */
    @OnClick(R.id.backLl)
    public void goBack(View view) {
        // Returns result code 772 to the caller; the back key below does the same, so both ways
        // out report alike.
        IntentUtils.jumpResult(this, 772);
    }
    
    /**
     * 点击系统回退按钮同样产生目标Activity页面回退事件
     * */
    @Override
    public void onBackPressed() {
        IntentUtils.jumpResult(this, 772);
    }

    /**
     * 点击护理文书或风险评估列表新增按钮，新建用户记录或执行评估操作
     * @param view:执行回调事件的触发控件
     * */
	@OnClick(R.id.addBt)
	public void addButtonClick(View view){
		if(isLeft){
			//当前选中护理文书Fragment，新增护理文书
			toJumpAddWoundNursing();
		}else{
			// While isRiskPop is false, the list is fetched first and the reply under message 84
			// opens the menu; otherwise the menu is built from the riskList already held.
			if(!isRiskPop){
				//执行风险评估数据请求操作
				postRiskData();
			}else{
				//弹出数据处理框
				initRiskPopDialog();
			}
		}
	}
	
	/**
	 * 点击护理文书Tab按钮切换事件
	 * @param view:执行回调事件的触发控件
	 * */
	@OnClick(R.id.group_leftBtn)
	public void leftButton(View view){
		// Only a switch from the other tab rebuilds the fragment; pressing the tab already shown
		// does nothing.
		if(!isLeft){
			isLeft = true;
			setTabSelection(0);
		}
	}
	
	/**
	 * 点击风险评估Tab按钮切换事件
	 * @param view:执行回调事件的触发控件
	 * */
	@OnClick(R.id.group_rightBtn)
	public void rightButton(View view){
		if(isLeft){
			isLeft = false;
			setTabSelection(1);
		}
	}

	/****************************************************************************************************************************
	 * 子类所需方法
	 ****************************************************************************************************************************/
	/**
	 * tab页面点击切换样式变更函数
	 * */
	private void changeBack(){
		// Reads isLeft, so callers must update that flag first. The active tab gets app_style text
		// and underline, and the other tab is reset to black text over the line color.
		if(isLeft){
			leftTv.setTextColor(getResources().getColor(R.color.app_style));
			leftLine.setBackgroundResource(R.color.app_style);
			rightTv.setTextColor(getResources().getColor(R.color.black));
			rightLine.setBackgroundResource(R.color.line);
		}else{
			leftTv.setTextColor(getResources().getColor(R.color.black));
			leftLine.setBackgroundResource(R.color.line);
			rightTv.setTextColor(getResources().getColor(R.color.app_style));
			rightLine.setBackgroundResource(R.color.app_style);
			
		}
	}
	
	/**
	 * 执行列表选项卡点击触发操作，切换子页面列表显示内容
	 * @param index :当前点击控件所使用的标识索引
	 * */
	private void setTabSelection(int index) {
		// Opens a fresh transaction on each call and commits it at the end; hiding both fragments
		// first leaves only the newly added one visible.
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		changeBack();
		
		switch (index) {
			case 0:
				
				// On a repeat visit the old instance is removed and a new one is added, so the
				// list reloads from the current extras instead of reappearing as it was.
				if (nursingRec == null) {
					//确保切换的Fragment数据是以最新的recordId设置的
					nursingRec = new NursingRecordsFragment();
					nursingRec.setArguments(getIntent().getExtras());
					transaction.add(R.id.content, nursingRec);
				} else {
					//移除Fragment标签
					transaction.remove(nursingRec);
					//确保切换的Fragment数据是以最新的recordId设置的
					nursingRec = new NursingRecordsFragment();
					nursingRec.setArguments(getIntent().getExtras());
					//添加Fragment标签
					transaction.add(R.id.content, nursingRec);
				}
				//按钮显示文字设置
				addBt.setText(R.string.add_wound_nursing_record);
				break;
				
			case 1:
				
				if (riskRec == null) {
					//确保切换的Fragment数据是以最新的recordId设置的
					riskRec = new RiskAssessmentFragment();
					riskRec.setArguments(getIntent().getExtras());
					transaction.add(R.id.content, riskRec);
				} else {
					//移除Fragment标签
					transaction.remove(riskRec);
					//确保切换的Fragment数据是以最新的recordId设置的
					riskRec = new RiskAssessmentFragment();
					riskRec.setArguments(getIntent().getExtras());
					//添加Fragment标签
					transaction.add(R.id.content, riskRec);
				}
				//按钮显示文字设置
				addBt.setText(R.string.add_risk_assessment);
				break;

		}
		transaction.commit();
	}
	
	/**
	 * 隐藏Fragment内容
	 * @param transaction :Fragment数据传递变量
	 * */
	private void hideFragments(FragmentTransaction transaction) {
		//隐藏护理文书记录列表
		if (nursingRec != null) {
			transaction.hide(nursingRec);
		}
		//隐藏风险评估记录列表
		if (riskRec != null) {
			transaction.hide(riskRec);
		}
	}
	
	
	/**
	 * 广播接收者触发事件，Fragment用户数据刷新
	 * */
	private void refreshData(){
		//判断当前切换列表项，刷新对应的Fragment功能
		if(isLeft){
			// Neither field is null here while isLeft matches the tab last shown: onCreate creates
			// the left fragment, and the right one exists once its tab has been opened.
			nursingRec.refresh();
		}else{
			riskRec.refresh();
		}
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
		// 84 matches the code passed to httpRequest in postRiskData and 886 matches the code
		// passed to bottomListDialog, so each reply reaches its own case.
		switch(msg.what){
		
		case 84: //风险评估评估列表
			riskList = JsonParseBiz.json2List(((ServerJson)msg.obj).data, RiskPopEntity.class);
			initRiskPopDialog();
			break;
			
		case 886:	//底部弹出菜单选中触发事件
			// The menu reports the chosen label rather than its index, so the label is mapped back
			// to a riskList position.
			int position = getPositionByString((String) msg.obj);
			toJumpRiskItem(position);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 提交数据至服务器，请求风险评估列表
	 * */
	private void postRiskData(){
		RequestParams params = new RequestParams();
		params.put("qbelong", "1");
		params.put("nurseId", getNurseId());
		params.put("qflag", "2");
		// Passes 84 as the reply code; the loading view is shown while the request runs.
		super.httpRequest("http://api.nursing.example:8080/care-nurse/questionnaire/sendQuestionnaireList", params, "POST", 84);
		loading.show();
	}
	
	/**
	 * 初始化弹出菜单数据，并弹出数据选择底部菜单
	 * */
	private void initRiskPopDialog(){
		
		// Labels are added in riskList order, so the menu and riskList share positions; an empty
		// riskList gives an empty menu.
		List<String> item = new ArrayList<String>();
		for(RiskPopEntity popEntity : riskList){
			item.add(popEntity.getName());
		}
		AlertBiz.bottomListDialog(this, "请选择风险评估", item, handler, 886);
	}
	
	/**
	 * 根据评估名称找出指定项对应的列表索引
	 * @param name :匹配用名称值
	 * */
	private int getPositionByString(String name){
		// Returns the first index whose name equals the label. For example, names [A, B, C] with
		// label B give 1; a null or unmatched label falls back to 0.
		int position = 0;
		for(int i = 0; i < riskList.size(); i++){
			if(name != null && name.equals(riskList.get(i).getName())){
				position = i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * 跳转至添加护理记录页面
	 * */
	private void toJumpAddWoundNursing(){
		Intent intent = new Intent(this, AddWoundNursingRecordActivity.class);
		// Forwards every extra this activity received, including recordId and name, and waits on
		// request 661.
		intent.putExtras(getIntent().getExtras());
		startActivityForResult(intent, 661);
	}
	
	/**
	 * 跳转至风险评估单项对应详情页面，包含相关操作
	 * @param position :列表显示索引
	 * */
	private void toJumpRiskItem(int position){
		// Sends a fixed recordFlag 2 (inpatient) and opFlag 1 (add only) and no qriId, so
		// RiskAssessmentH5 falls back to qriId -1 for a new entry; the result returns as request
		// 662.
		Intent in = new Intent(this, RiskAssessmentH5.class);
		in.putExtra("recordId", recordId);	
		in.putExtra("nurseId", getNurseId());	//操作人ID
		in.putExtra("recordFlag", 2);			//问卷所属类型（1：门诊，2：住院）
		in.putExtra("opFlag", 1);				//1：只做新增，2：只做修改，3：新增同时修改
		in.putExtra("name", riskList.get(position).getName());	//评估量表名称
		in.putExtra("httpUrl", riskList.get(position).getHttpUrl());	//对应量表H5网页地址
		in.putExtra("questionId", riskList.get(position).getQuestionId());	//量表在服务器中唯一标识
		startActivityForResult(in, 662);
	}
	
	/**
	 * 跳转到评论页页面数据处理
	 * @param v :携带记录数据的触发控件
	 * */
	public void commentRecord(View v){
		// Expects the clicked view's tag to be a RecentListData. The record id is sent as a string
		// and recordType is fixed at 1; request 663 has no case in onActivityResult.
		RecentListData rb = (RecentListData)v.getTag();
		Intent in = new Intent(this,RecordActivity.class);
		in.putExtra("recordId", rb.getRle().getId()+"");
		in.putExtra("recordType", "1");
		in.putExtra("comment", rb.getRle().getComment());
		startActivityForResult(in, 663);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 661 refreshes only on result 771 (added) or 772 (edited), each with its own
        // toast, and any other result leaves the list as is. Request 662 refreshes whatever the
        // result.
        switch (requestCode) {
        
        /**==========新增护理记录相关返回数据处理==========*/
        case 661:
            if(resultCode == 771){
            	CustomCenterToast.show(this, "新增护理记录成功", Cons.TOAST_SHORT);
                refreshData();
            }else if(resultCode == 772){
            	CustomCenterToast.show(this, "修改护理记录成功", Cons.TOAST_SHORT);
                refreshData();
            }
            break;
            
        /**==========新增风险评估相关返回数据处理==========*/
        case 662:
        	refreshData();
        	break;
        	
        default:
            break;
        }
	}
}
