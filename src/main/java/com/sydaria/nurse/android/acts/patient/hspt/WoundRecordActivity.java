/*
 * Shows one patient's wound records as a paged pull-to-refresh list, with a header card built from
 * the patient data passed in the launching intent. onCreate picks or builds that patient entity,
 * fills the header through setView, and calls postData for page one. handlerCallBack receives the
 * server replies and dialog choices: list replies either replace the list or append to it,
 * depending on pageNum. A long press stores the chosen record in tempWoundRecordEntity, and the
 * later dialog callbacks open, edit or delete that record. Results from the add, edit and
 * patient-update screens reset to page one and reload, or pass the result back to the caller.
 */
package com.sydaria.nurse.android.acts.patient.hspt;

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
import com.sydaria.nurse.android.acts.order.add.AddOrderActivity;
import com.sydaria.nurse.android.acts.patient.hspt.pop.AddWoundActivity;
import com.sydaria.nurse.android.acts.patient.hspt.pop.WoundActivity;
import com.sydaria.nurse.android.acts.patient.hspt.record.NursingRecordActivity;
import com.sydaria.nurse.android.adapter.WoundRecordAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.PullRefreshBiz;
import com.sydaria.nurse.android.entity.HsptListEntity;
import com.sydaria.nurse.android.entity.OldListEntity;
import com.sydaria.nurse.android.entity.PatientEntity;
import com.sydaria.nurse.android.entity.WoundRecordEntity;
import com.sydaria.nurse.android.entity.WoundRecordListEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.Arrays;
import java.util.List;

/**
 * 伤口记录
 */
@ContentView(R.layout.nursing_wound_record)
public class WoundRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Patient whose wounds are listed; its id is sent as recordId by every request and every
	 * screen opened from here, so it must be set before postData runs.
	 */
	private HsptListEntity entity;

	/**
	 * Page currently requested, starting at 1; value 1 makes the next list reply replace the list
	 * instead of appending to it.
	 */
	private int pageNum = 1;
	/**
	 * Cleared when a page comes back with fewer than 10 rows; while false, pulling up sends
	 * message 81 instead of requesting another page.
	 */
	private boolean hasMoreData = true;
	private WoundRecordAdapter adapter;
	/**
	 * The same list object the adapter shows, so rows appended to it appear after
	 * notifyDataSetChanged.
	 */
	private List<WoundRecordEntity> list;
	private PullToRefreshListView lv;
	
	/**
	 * Record picked by the last long press; read later by jumpToClass and deleteWoundRecent, after
	 * the user answers the dialogs.
	 */
	private WoundRecordEntity tempWoundRecordEntity;
	
	/**
	 * Shows the ward name, or the label that replaces it, below the title.
	 */
	@InjectView(R.id.nurseGroup)
	private TextView nurseGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.wound_record);
		lv = (PullToRefreshListView) findViewById(R.id.wound_list);
		lv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.list_empty_view, lv, false));
		lv.setOnRefreshListener(this);
		lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are shifted by one here, so position 1 maps to the first record.
				tempWoundRecordEntity = list.get(position-1);
				List<String> item = Arrays.asList("详情","修改","删除");
				// The chosen option text comes back to handlerCallBack with what 886 in msg.obj.
				AlertBiz.bottomListDialog(WoundRecordActivity.this,
						"", item, handler, 886);
				return true;
			}
		});
		PullRefreshBiz.callService(lv);
		// A launch that brings a patient object replaces the plain "entity" extra. If both flags
		// are set, the OldListEntity conversion runs last and wins.
		if (getIntent() != null) {
			entity = (HsptListEntity) getIntent().getSerializableExtra("entity");

			boolean isOrderJump = getIntent().getBooleanExtra("isOrderJump", false);
			if (isOrderJump) {
				PatientEntity patientEntity = (PatientEntity) getIntent().getSerializableExtra("patientEntity");
				if (patientEntity != null) 
					patientEntityToHsptListEntity(patientEntity);
			}
			
			boolean isOverJump = getIntent().getBooleanExtra("isOverJump", false);
			if (isOverJump) {
				OldListEntity oldListEntity = (OldListEntity) getIntent().getSerializableExtra("oldListEntity");
				if (oldListEntity != null)
					oldListEntityToHsptListEntity(oldListEntity);
			}
			
			setView();
		}
		// Runs even when there is no intent, so entity must already be non-null at this point.
		postData();
	}
	
	/**
	 * Copies the shared fields into a new HsptListEntity and then rewrites the ward name by care
	 * type. For example, RESIDENT_PATIENT with ward "A" becomes "住院-A", FAMILY_PATIENT replaces
	 * the ward with a fixed label, and any other type keeps the ward name unchanged.
	 */
	private void patientEntityToHsptListEntity(PatientEntity patientEntity) {
		entity = new HsptListEntity();
		entity.setId(patientEntity.getId());
		entity.setAddress(patientEntity.getAddress());
		entity.setHosBedNo(patientEntity.getHosBedNo());
		entity.setHosWardName(patientEntity.getHosWardName());
		entity.setName(patientEntity.getName());
		entity.setNursingLevel(patientEntity.getNursingLevel());
		entity.setNursingStatus(patientEntity.getNursingStatus());
		entity.setNursingStatusName(patientEntity.getNursingStatusName());
		entity.setNursingType(patientEntity.getNursingType());
		entity.setNursingTypeName(patientEntity.getNursingTypeName());
		entity.setSex(patientEntity.getSex());
		if (entity.getNursingType().equals("FAMILY_PATIENT")) { //家庭
			entity.setHosWardName("家庭病床");
		} else if (entity.getNursingType().equals("RESIDENT_PATIENT")) { //住院
			entity.setHosWardName("住院-" + entity.getHosWardName());
		}
	}
	
	/**
	 * Same mapping as patientEntityToHsptListEntity, except that the address is not copied, so it
	 * stays unset.
	 */
	private void oldListEntityToHsptListEntity(OldListEntity oldListEntity) {
		entity = new HsptListEntity();
		entity.setId(oldListEntity.getId());
		entity.setHosBedNo(oldListEntity.getHosBedNo());
		entity.setHosWardName(oldListEntity.getHosWardName());
		entity.setName(oldListEntity.getName());
		entity.setNursingLevel(oldListEntity.getNursingLevel());
		entity.setNursingStatus(oldListEntity.getNursingStatus());
		entity.setNursingStatusName(oldListEntity.getNursingStatusName());
		entity.setNursingType(oldListEntity.getNursingType());
		entity.setNursingTypeName(oldListEntity.getNursingTypeName());
		entity.setSex(oldListEntity.getSex());
		if (entity.getNursingType().equals("FAMILY_PATIENT")) { //家庭
			entity.setHosWardName("家庭病床");
		} else if (entity.getNursingType().equals("RESIDENT_PATIENT")) { //住院
			entity.setHosWardName("住院-" + entity.getHosWardName());
		}
	}

	@OnClick(R.id.return_btn)
	public void goBack(View btn) {
		// Returns to the previous screen using result code 772.
		IntentUtils.jumpResult(this,772);
	}

	@OnClick(R.id.addBtn)
	public void goAddWound(View btn) {
		Intent in = new Intent(this, AddWoundActivity.class);
		in.putExtra("recordId", entity.getId() + "");
		// Request code 662 is shared with the detail and edit screens, so all three are handled by
		// the same branch in onActivityResult.
		startActivityForResult(in,662);
	}

	@OnClick(R.id.updatePatient)
	public void goUpdatePatient(View btn) {
		Intent in = new Intent(this, AddOrderActivity.class);
		in.putExtra("id", entity.getId() + "");
		in.putExtra("isUpdate", true);
		// If this screen returns 774, onActivityResult forwards that result and closes this
		// activity.
		startActivityForResult(in,663);
	}

	/**
	 * Family patients get the hospitalLL panel with address and coloured level text. All other
	 * care types get the clinicalLL panel with bed number and a level badge. The fields set after
	 * the branch are looked up inside whichever panel was shown.
	 */
	private void setView() {
		View view = null;
		if (entity.getNursingType().equals("FAMILY_PATIENT")) { //家庭
			view = findViewById(R.id.hospitalLL);
			view.setVisibility(View.VISIBLE);
			view.findViewById(R.id.line).setVisibility(View.GONE);
			ViewUtils.setText(view.findViewById(R.id.address), entity.getAddress());
			
			TextView levelText = (TextView) view.findViewById(R.id.levelText);
			levelText.setTextColor(getResources().getColor(R.color.state));
			ViewUtils.setText(levelText, entity.getNursingLevel());
		} else {
			view = findViewById(R.id.clinicalLL);
			view.setVisibility(View.VISIBLE);
			ViewUtils.setText(view.findViewById(R.id.bedNo), entity.getHosBedNo());
			
			RelativeLayout levelBg = (RelativeLayout) view.findViewById(R.id.levelBg);
			// Any level text other than the three listed ones falls through to the super-level
			// badge.
			if (entity.getNursingLevel().equals("一级")){ //一级
				levelBg.setBackgroundResource(R.drawable.patient_one_level);
			} else if (entity.getNursingLevel().equals("二级")){  //二级
				levelBg.setBackgroundResource(R.drawable.patient_two_level);
			} else if (entity.getNursingLevel().equals("三级")){  //三级
				levelBg.setBackgroundResource(R.drawable.patient_three_level);
			} else {  //特级
				levelBg.setBackgroundResource(R.drawable.patient_super_level);
			}
			ViewUtils.setText(view.findViewById(R.id.patientLevel), entity.getNursingLevel());
		}
		
		ViewUtils.setText(nurseGroup, entity.getHosWardName());
		ViewUtils.setText(view.findViewById(R.id.patientName), entity.getName());
		ViewUtils.setText(view.findViewById(R.id.nursePart), entity.getWoundDesc());
		ViewUtils.setText(view.findViewById(R.id.nurseStatus), entity.getNursingStatusName());
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson ret = null;
		if (msg.obj instanceof ServerJson) {
			ret = (ServerJson) msg.obj;
		}
		// Every message stops the refresh spinner, including dialog choices.
		if (lv.isRefreshing()) {
			lv.onRefreshComplete();
		}
		switch (msg.what) {
		case Cons.HTTP_OK:
			WoundRecordListEntity tempListEntity = JsonParseBiz.json2Bean(ret.data, WoundRecordListEntity.class);
			if (tempListEntity != null) {
				// pageNum 1 means a reload, so the reply replaces the list. Any higher page
				// appends, e.g. page 3 is added after the 20 rows already shown.
				if (pageNum == 1) {
					resetData(tempListEntity);
				} else {
					loadMoreData(tempListEntity);
				}
			}
			break;
		// Reply to the delete request, which was sent with code 82. On success the server message
		// is shown and the list reloads from page one.
		case 82:
			if (ret != null && ret.isSuccess()) {
				CustomCenterToast.show(this, ret.data, Cons.TOAST_SHORT);
				pageNum = 1;
				hasMoreData = true;
				postData();
			}
			break;
		case 886: 
			if ("详情".equals(msg.obj)) {
				jumpToClass(WoundActivity.class, 662);
			} else if ("修改".equals(msg.obj)) {
				jumpToClass(AddWoundActivity.class, 662);
			} else if ("删除".equals(msg.obj)) {
				DialogBiz.customDialog(WoundRecordActivity.this, false, 
						"此操作会删除该伤口下的所有护理录，确定要删除该伤口所有记录？", handler, 883);
			}
			break;
		// Sent by the confirmation dialog opened for the delete option, so deletion only starts
		// after the user confirms.
		case 883:
			if (tempWoundRecordEntity != null)
				deleteWoundRecent();
			break;
		}
	}

	/**
	 * Sends the stored long-pressed record's id, type, body part and description with isUpdate set
	 * to true. The detail screen and the edit screen receive the same extras.
	 */
	private void jumpToClass(Class<?> cls, int requestCode) {
		Intent intent = new Intent(this,cls);
		intent.putExtra("woundId", tempWoundRecordEntity.getId()+"");
		intent.putExtra("woundType", tempWoundRecordEntity.getType());
		intent.putExtra("bodyPartCode", tempWoundRecordEntity.getBodyPartCode());
		intent.putExtra("bodyPartName", tempWoundRecordEntity.getBodyPartName());
		intent.putExtra("woundDesc", tempWoundRecordEntity.getDescription());
		intent.putExtra("isUpdate", true);
 		startActivityForResult(intent,requestCode);
	}
	
	private void deleteWoundRecent() {
		RequestParams params = new RequestParams();
		params.put("woundId", tempWoundRecordEntity.getId()+"");
		params.put("recordId", entity.getId() + "");
		params.put("nurseId", getNurseId());
		params.put("bodyPartCode", tempWoundRecordEntity.getBodyPartCode());
		// Tagged with 82 so its reply reaches that branch of handlerCallBack rather than the list
		// branch.
		super.httpRequest("http://www.nurse-care.example"
				+ ":8080/care-nurse/nursing/task/deleteBybodyPartnameAndRecordId", params,
				"GET", 82);
	}
	
	/**
	 * 获取伤口记录数据
	 */
	private void postData() {
		// Requests 10 rows per page; loadMoreData uses the same 10 to detect the last page.
		RequestParams params = new RequestParams();
		params.put("recordId", entity.getId() + "");
		params.put("nurseId", getNurseId());
		params.put("page", pageNum + "");
		params.put("rows", "10");
		super.httpRequest("http://www.nurse-care.example"
				+ ":8080/care-nurse/nursing/task/getWoundRecordByRecordId", params,
				"GET");
		loading.show();
	}

	@OnItemClick(R.id.wound_list)
	public void onImageItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent in = new Intent(this, NursingRecordActivity.class);
		in.putExtra("recordId", entity.getId() + "");
		in.putExtra("name", entity.getName());
		// Uses the same one-row shift as the long-press handler, but reads the record from the
		// adapter.
		in.putExtra("woundEntity", (WoundRecordEntity) adapter.getItem(position-1));
		startActivityForResult(in, 661);
	}

	/**
	 * 设置数据列表
	 * 
	 * @param tempListEntity
	 */
	private void resetData(WoundRecordListEntity tempListEntity) {
		// Replaces the list with a new adapter, so any earlier pages are dropped.
		list = tempListEntity.getResult();
		adapter = null;
		adapter = new WoundRecordAdapter(this, list, imageLoader);
		lv.setAdapter(adapter);
	}

	/**
	 * 加载更多数据
	 * 
	 * @param tempListEntity
	 */
	private void loadMoreData(WoundRecordListEntity tempListEntity) {
		list.addAll(tempListEntity.getResult());
		adapter.notifyDataSetChanged();
		// A short page ends paging: for example, 7 rows on page 2 clears hasMoreData, so the next
		// pull-up does not send a request.
		if (tempListEntity.getResult().size() < 10) {
			hasMoreData = false;
			lv.onRefreshComplete();
			CustomCenterToast.show(this, R.string.nomore_data,
					Cons.TOAST_SHORT);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging so the reply goes through resetData.
		pageNum = 1;
		hasMoreData = true;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils.getDateCN());
		postData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hasMoreData) {
			pageNum++;
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					DateUtils.getDateCN());
			postData();
		} else {
			// At the end of the data, the pull-up is answered with message 81 instead of a
			// request.
			handler.sendEmptyMessage(81);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 662:
			// 773 and 774 both come back through request code 662 and both reload page one. Only
			// the toast differs between them.
			if (resultCode == 773) {
				CustomCenterToast.show(this, R.string.wound_add_msg, Cons.TOAST_SHORT);
				pageNum = 1;
				postData();
			} else if (resultCode == 774) {
				CustomCenterToast.show(this, R.string.wound_update_msg, Cons.TOAST_SHORT);
				pageNum = 1;
				postData();
			}
			break;
		case 663:
			if (resultCode == 774) {
				// Forwards the patient-update result and data to this screen's own caller.
				setResult(774, data);
				finish();
			}
			break;
		}
	};

}
