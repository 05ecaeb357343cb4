/*
 * Lets a nurse create or edit a wound nursing record holding a body part, target days,
 * description, note, drug rows, treatment rows that depend on those drugs, and photos. Intent
 * extras pick the mode: update mode fills the screen from an existing record, and add mode takes
 * the part and description from the wound. Drug and treatment rows start blank and are filled
 * through a bottom popup, and each drug change refetches the treatment options for the current
 * drug ids. Saving goes through a confirmation dialog, then handlerCallBack, which uploads any
 * local photos before posting the JSON detail. Photos live in the static Bimp.tempSelectBitmap
 * list, which is cleared on entry and on destroy.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.custom.BaseLineAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.HandBiz;
import com.sydaria.nurse.android.entity.DrugEntity;
import com.sydaria.nurse.android.entity.ImageEntity;
import com.sydaria.nurse.android.entity.TwoPropertiesEntity;
import com.sydaria.nurse.android.entity.UpJsonObject;
import com.sydaria.nurse.android.entity.WoundNursingRecordEntity;
import com.sydaria.nurse.android.entity.WoundRecordEntity;
import com.sydaria.nurse.android.entity.other.Medicine;
import com.sydaria.nurse.android.entity.other.Treatment;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.android.utils.ImageSave;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.utils.TakePhotoUtils;
import com.sydaria.nurse.android.utils.http.MultipartHttpPostUtils;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.CustomScrollView;
import com.sydaria.nurse.android.views.DrugPop;
import com.sydaria.nurse.android.views.ListViewForScrollView;
import com.sydaria.nurse.photo.activity.GalleryActivity;
import com.sydaria.nurse.photo.adapter.UploadImageAdapter;
import com.sydaria.nurse.photo.util.AlbumData;
import com.sydaria.nurse.photo.util.Bimp;
import com.sydaria.nurse.photo.util.ImageItem;
import com.sydaria.nurse.photo.util.MultiImagePopupWindow;
import com.sydaria.nurse.photo.zoom.UploadImageGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@ContentView(R.layout.nursing_patient_recent_addwound_recent)
public class AddWoundNursingRecordActivity extends BaseActivity {
	private Activity mContext;
	@InjectView(R.id.part)
	private TextView partTv;
	@InjectView(R.id.day)
	private TextView dayTv;
	@InjectView(R.id.descrip)
	private EditText descEt;
	@InjectView(R.id.remark)
	private EditText noteEt;
	private ListViewForScrollView ulv;
	private ListViewForScrollView plv;
	private CustomScrollView csv;

	private BaseLineAdapter uAdapter;
	private BaseLineAdapter pAdapter;
	/**
	 * uList holds drug rows and pList treatment rows as id/name pairs; onSaveDrugClick treats a
	 * nonzero id as a row that already holds a drug.
	 */
	private List<TwoPropertiesEntity> uList;
	private List<TwoPropertiesEntity> pList;

	/**
	 * partCode is taken from the record or wound entity in init, not from any view, so the part
	 * text view cannot change it.
	 */
	private String partCode;
	
	// 药品列表是否已从服务器获取
	private boolean isPostDrugs = false;
	private InputMethodManager imm;
	private List<DrugEntity> drugList;
	private List<DrugEntity> planList;
	/**
	 * uIndex and pIndex follow the row counts: each add increments them and setView sets them to
	 * the list sizes, so index - 1 is the last row, which is checked for being blank.
	 */
	private int uIndex = 0;
	private int pIndex = 0;
	private DrugEntity uDe;// 药品
	private DrugEntity pDe;// 诊疗项目
	/**
	 * drugId and planId are set when a popup item is picked and keep their value across later
	 * popups.
	 */
	private String drugId;// 药品id
	private String planId;// 诊疗项目id
	/**
	 * uView and pView are the tapped rows, used as popup anchors; uItem and pItem are their
	 * positions, which the save callbacks write into.
	 */
	private View uView, pView;
	private int uItem, pItem;// 药品和诊疗项目的下拉选项

	private boolean isUpdate;
	private WoundRecordEntity woundEntity;
	private WoundNursingRecordEntity recordEntity;
	private String recordId;
	
	// 页面传过来的字符串
	private String partName,desc,day,note;
	/**
	 * Rebuilt by setSubmitValues right before each submit.
	 */
	private UpJsonObject uObj;
	
	//图片上传
	@InjectView(R.id.uploadImageView)
	private UploadImageGridView uploadImageView;
	private MultiImagePopupWindow imagePopupWindow;
	private UploadImageAdapter uploadImageAdapter;
	/**
	 * uploadImageList holds the image names sent with the record; existsNetImageList holds names
	 * of images already on the server, collected by uploadImages and appended after the new
	 * uploads.
	 */
	private List<String> uploadImageList = new ArrayList<String>();
	//已存在的网络图片列表
	private List<String> existsNetImageList = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setBaseTitle(R.string.casus_detail_ititle);
		setRight(R.drawable.rightbtn_okay);

		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		init();
	}
	
	@Override
	protected void onRestart() {
		// Refreshes the grid on return from the gallery or picker, because those change
		// Bimp.tempSelectBitmap while this screen is stopped.
		uploadImageAdapter.update();
		super.onRestart();
	}

	private void init() {
		// Must run before setView, because it clears Bimp.tempSelectBitmap and setView then
		// appends the record's server images to it.
		initUploadImage();
		if (getIntent() != null) {
			recordId = getIntent().getStringExtra("recordId");
			woundEntity = (WoundRecordEntity) getIntent().getSerializableExtra("woundEntity");
			recordEntity = (WoundNursingRecordEntity) getIntent().getSerializableExtra("nursingRecordEntity");
			isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		}
		ulv = (ListViewForScrollView) this.findViewById(R.id.wound_ulv);
		plv = (ListViewForScrollView) this.findViewById(R.id.wound_clv);
		csv = (CustomScrollView) this.findViewById(R.id.wound_sv);
		csv.fullScroll(ScrollView.FOCUS_UP);

		uList = new ArrayList<TwoPropertiesEntity>();
		pList = new ArrayList<TwoPropertiesEntity>();
		
		// In update mode every field comes from the existing record; when adding, only part and
		// description are prefilled and the day must still be chosen.
		if(isUpdate && recordEntity != null) {
			setView();
			this.partName = recordEntity.getBodyPartName();
			this.partCode = recordEntity.getBodyPartCode();
		} else if(!isUpdate && woundEntity != null){
			ViewUtils.setText(partTv, woundEntity.getBodyPartName());
			ViewUtils.setText(descEt, woundEntity.getDescription());
			this.partName = woundEntity.getBodyPartName();
			this.partCode = woundEntity.getBodyPartCode();
		}
		// Redraws the grid so images appended by setView appear.
		uploadImageAdapter.update();
	}

	/**
	 * 为详情界面赋值
	 */
	private void setView() {
		ViewUtils.setText(partTv, recordEntity.getBodyPartName());
		ViewUtils.setText(dayTv, recordEntity.getTargetDay() + "");
		ViewUtils.setText(descEt, recordEntity.getDescription());
		ViewUtils.setText(noteEt, recordEntity.getNote());
		
		// Preloaded drug rows already carry ids, so getData runs at once to load the treatment
		// options for them; treatments need no such call.
		if (recordEntity.getMedicines() != null) {
			ulv.setVisibility(View.VISIBLE);
			uList.addAll(getListByMedicine(recordEntity.getMedicines()));
			uAdapter = new BaseLineAdapter(this, uList, true);
			ulv.setAdapter(uAdapter);
			// Keeps uIndex in step with the preloaded rows, so useDrugAdd's blank-row check looks
			// at the true last row.
			uIndex = uList.size();
			getData();
		}
		if (recordEntity.getTreatments() != null) {
			plv.setVisibility(View.VISIBLE);
			pList.addAll(getListByTreatment(recordEntity.getTreatments()));
			pAdapter = new BaseLineAdapter(this, pList, true);
			plv.setAdapter(pAdapter);
			pIndex = pList.size();
		}
		// Server images are marked isNetImage, with the stored name as thumbnail path and a full
		// media URL as image path; the name is what an update sends back, and the flag keeps them
		// out of the upload.
		String [] images = recordEntity.getImages();
		for (String path : images) {
			ImageItem takePhoto = new ImageItem();
			takePhoto.setThumbnailPath(path);
			takePhoto.setImagePath("http://www.nursing-service.example:8080/care-media/image/simg/" + path);
			takePhoto.isNetImage = true;
			Bimp.tempSelectBitmap.add(takePhoto);
			// Counted in Bimp.max the same way onActivityResult counts new photos.
			Bimp.max += 1;
		}
	}

	/**
	 * Turns server medicine objects into id/name rows for BaseLineAdapter; getListByTreatment does
	 * the same for treatments.
	 */
	private List<TwoPropertiesEntity> getListByMedicine(Medicine[] medicines) {
		List<TwoPropertiesEntity> entities = new ArrayList<TwoPropertiesEntity>();
		for (Medicine medicine : medicines) {
			entities.add(new TwoPropertiesEntity(medicine.getId(), medicine.getName()));
		}
		return entities;
	}
	
	private List<TwoPropertiesEntity> getListByTreatment(Treatment[] treatments) {
		List<TwoPropertiesEntity> entities = new ArrayList<TwoPropertiesEntity>();
		for (Treatment treatment : treatments) {
			entities.add(new TwoPropertiesEntity(treatment.getId(), treatment.getName()));
		}
		return entities;
	}

	private void initUploadImage() {
		AlbumData.init(this.getApplicationContext(), false, this.getClass());
		// Resets the shared static selection so photos left from another screen are not carried
		// over.
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 0;
		uploadImageAdapter = new UploadImageAdapter(this);
		uploadImageView.setAdapter(uploadImageAdapter);
		uploadImageView.setOnItemClickListener(new UploadImageGridView.OnItemClickListener() {
			@Override
			public boolean onItemClick(ViewGroup parent, View view, int position) {
				// The grid shows one cell past the last image: tapping it opens the image picker
				// popup, created once and reused, while tapping an image opens GalleryActivity at
				// that position.
				if (position == Bimp.tempSelectBitmap.size()) {
					if (imagePopupWindow == null) {
						imagePopupWindow = new MultiImagePopupWindow(mContext,
								mContext.findViewById(android.R.id.content));
					}
					imagePopupWindow.showAtLocation(mContext
							.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(mContext, GalleryActivity.class);
					// NO_HISTORY keeps the gallery screen off the back stack once the user leaves
					// it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.putExtra("position", position);
					startActivity(intent);
				}
				return true;
			}
		});
	}

	@OnClick(R.id.leftbtn)
	public void goBack(View btn) {
		// The back button and system back both call jumpResult with 776, so both exits behave the
		// same.
		IntentUtils.jumpResult(this, 776);
	}
	
	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 776);
	}

	@OnClick(R.id.rightbtn)
	public void toSave(View btn) {
		// Only part and day are required. A valid form shows a confirmation dialog carrying 882
		// for update or 881 for add, and handlerCallBack handles that code.
		partName = partTv.getText().toString().trim();
		day = dayTv.getText().toString().trim();
		note = noteEt.getText().toString().trim();
		desc = descEt.getText().toString().trim();
		if (partName.equals("")) {
			CustomCenterToast.show(this, R.string.noselect_part,
					Cons.TOAST_SHORT);
		} else if (day.equals("")){
			CustomCenterToast.show(this, R.string.day_empty,
					Cons.TOAST_SHORT);
		} else if(isUpdate) {
			DialogBiz.customDialog(this, false,
					R.string.update_wound_record, handler,
					882);
		} else {
			DialogBiz.customDialog(this, false,
					R.string.save_wound_record, handler,
					881);
		}
	}
	
	@OnClick(R.id.wound_usebtn)
	public void useDrugAdd(View btn) {
		ulv.setVisibility(View.VISIBLE);
		// Refuses a new blank drug row while the last row is still blank; with rows [A, blank],
		// uIndex is 2, so row 1 is checked and the add is rejected.
		if(uList.size() != 0 && StringUtils.isEmpty(uList
					.get(uIndex - 1).getName())){
			CustomCenterToast.show(this, R.string.repeat_addempty,
					Cons.TOAST_SHORT);
		}else {
			TwoPropertiesEntity ce = new TwoPropertiesEntity();
			uList.add(ce);
			// The adapter is rebuilt on each add instead of being notified.
			uAdapter = new BaseLineAdapter(this, uList, true);
			ulv.setAdapter(uAdapter);
			uIndex++;
		}
	}

	@OnClick(R.id.wound_casusbtn)
	public void planAdd(View btn) {
		plv.setVisibility(View.VISIBLE);
		// A treatment row needs a filled drug row first, with a lone blank drug row counting as
		// none. The count is capped at planList's size, and no row is added after a blank one.
		if (uList.size() == 0){
			CustomCenterToast.show(this, R.string.item_empty,
					Cons.TOAST_SHORT);
		}else if(uList.size() == 1 && StringUtils.isEmpty(uList
					.get(uIndex - 1).getName())) {
			CustomCenterToast.show(this, R.string.item_empty,
					Cons.TOAST_SHORT);
		}else if(planList != null && pList.size() >= planList.size()) {
			CustomCenterToast.show(this, R.string.drug_full,
					Cons.TOAST_SHORT);
		}else if(pList.size() != 0 && StringUtils.isEmpty(pList
					.get(pIndex - 1).getName())){
			CustomCenterToast.show(this, R.string.add_drug,
					Cons.TOAST_SHORT);
		}else {
			TwoPropertiesEntity ce = new TwoPropertiesEntity();
			pList.add(ce);
			pAdapter = new BaseLineAdapter(this, pList, true);
			plv.setAdapter(pAdapter);
			pIndex++;
		}
	}

	@OnClick(R.id.day)
	public void chooseDay(View btn) {
		DialogBiz.customDialog(this, "天数", handler, 886);
	}
	
	@OnItemClick(R.id.wound_ulv)
	public void onDrugItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		uView = view;
		uItem = position;
		// The drug list is fetched only once: the first tap calls postData and the popup opens
		// from the Cons.HTTP_OK branch once the list arrives, while later taps open it directly.
		if (!isPostDrugs) {
			postData();
		} else {
			toPopDrugs();
		}
	}

	@OnItemClick(R.id.wound_clv)
	public void onPlanItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		pView = view;
		pItem = position;
		// Uses planList from the last treatment reply (case 81); nothing is fetched here.
		toPopPlan();
	}

	// 药品的弹层--更改适配器即可调用
	private void toPopDrugs() {
		// Hides the soft keyboard, which may be open from the description or note, before showing
		// the popup.
		hidenKeyboard();
		DrugPop popp = new DrugPop(AddWoundNursingRecordActivity.this);
		popp.changeData(drugList);
		popp.showAtLocation(uView, Gravity.BOTTOM, 0, 0);
		popp.setOnDrugWindowClickListener(new DrugPop.OnDrugWindowClickListener() {

			@Override
			public void onDrugWindowItemClick(int position) {
				// Picking an item only remembers it; the row changes on the popup's save action.
				uDe = drugList.get(position);
				drugId = uDe.getId() + "";
			}

			@Override
			public void onSaveDrugClick() {
				if (drugId == null || drugId.equals("")) {
					CustomCenterToast.show(getApplicationContext(),
							R.string.noset_drug, Cons.TOAST_SHORT);
					return;
				}
				// Ids are compared against every row, including the one being edited, so picking
				// the drug the row already holds is reported as a repeat.
				for (int i = 0; i < uList.size(); i++) {
					if (uList.get(i).getId() == uDe.getId()) {
						CustomCenterToast.show(getApplicationContext(),
								R.string.repeat_drug, Cons.TOAST_SHORT);
						return;
					}
				}

				// 更换已选药品时清空诊疗项目
				if (uList.get(uItem).getId() != 0) {
					pList.clear();
					pList = null;
					pList = new ArrayList<TwoPropertiesEntity>();
					plv.setVisibility(View.GONE);
					pIndex = 0;
				}
				uList.get(uItem).setId(uDe.getId());
				uList.get(uItem).setName(uDe.getName());
				uAdapter.notifyDataSetChanged();
				// Refetches treatment options for the new set of drug ids; the reply arrives as
				// 81.
				getData();
			}

		});
	}

	// 诊疗项目的弹层--更改适配器即可调用
	private void toPopPlan() {
		DrugPop popp = new DrugPop(AddWoundNursingRecordActivity.this);
		popp.changeData(planList);
		popp.showAtLocation(pView, Gravity.BOTTOM, 0, 0);
		popp.setOnDrugWindowClickListener(new DrugPop.OnDrugWindowClickListener() {

			@Override
			public void onDrugWindowItemClick(int position) {
				pDe = planList.get(position);
				planId = pDe.getId() + "";
			}

			@Override
			public void onSaveDrugClick() {
				if (planId == null || planId.equals("")) {
					CustomCenterToast.show(getApplicationContext(),
							R.string.noset_casus, Cons.TOAST_SHORT);
					return;
				}
				// Same repeat check as for drugs, run against every treatment row.
				for (int i = 0; i < pList.size(); i++) {
					if (pList.get(i).getId() == pDe.getId()) {
						CustomCenterToast.show(getApplicationContext(),
								R.string.repeat_casus, Cons.TOAST_SHORT);
						return;
					}
				}
				pList.get(pItem).setId(pDe.getId());
				pList.get(pItem).setName(pDe.getName());
				pAdapter.notifyDataSetChanged();
			}

		});
	}
	
	private void hidenKeyboard() {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		// Only ServerJson payloads are parsed; any other message object leaves json null.
		ServerJson json = (msg.obj instanceof ServerJson) ? (ServerJson) msg.obj
				: null;
		switch (msg.what) {
		
		// Drug list reply: stores it, marks it fetched and opens the popup for the row tapped
		// earlier.
		case Cons.HTTP_OK:
			drugList = JsonParseBiz.json2List(json.data, DrugEntity.class);
			isPostDrugs = true;
			toPopDrugs();
			break;
		case 81:
			planList = JsonParseBiz.json2List(json.data, DrugEntity.class);
			break;
		case 881:{
			// Local photos are uploaded first so their server names can go into the record, and
			// submission then continues in case 88. Without local photos, an add sends
			// uploadImageList as it stands.
			if (hasImageToUpload()) {
				uploadImages();
			} else {
				setSubmitValues();
				submitPost(uObj);
			}
			break;
		}
		case 882:{
			if (hasImageToUpload()) {
				uploadImages();
			} else {
				// Without new photos, an update sends only the names of server images still in the
				// grid, so removed images drop out of the record.
				setUploadImageList();
				setSubmitValues();
				uploadSubmitPost(uObj);
			}
			break;
		}
		case 86: {
			// 发送广播更新列表
			Intent intent = new Intent("data.broadcast.action.update");
			intent.putExtra("isUpdate", isUpdate);
			sendBroadcast(intent);
			finish();
			break;
		}
		case 886:{
			// The day dialog's result is read from Constants.Price.
			day = Constants.Price;
			setDayValue();
			break;
		}
		case 88: {
			// Upload reply: new names go first, then the server images kept from before, so new a,
			// b plus kept c gives [a, b, c]. If the reply parses to null, nothing is submitted.
			List<ImageEntity> imageList = JsonParseBiz.json2List(json.data, ImageEntity.class);
			if (imageList != null) {
				uploadImageList.clear();
				for (ImageEntity imageEntity : imageList) {
					uploadImageList.add(imageEntity.getName());
				}
				for (String path : existsNetImageList) {
					uploadImageList.add(path);
				}
				setSubmitValues();
				if (isUpdate) {
					uploadSubmitPost(uObj);
				} else {
					submitPost(uObj);
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	private void setDayValue() {
		// An empty day shows a toast and leaves the text view unchanged.
		if("".equals(day) || day == null){
			CustomCenterToast.show(this,"天数不能为空",Cons.TOAST_MIDDLE);
		}else{ 
			ViewUtils.setText(dayTv, HandBiz.changeBig(day,0).toString(),"0"); 
		}
	}
	
	/**
	 * 判定是否有图像需要上传，即是否存在非网络图片
	 */
	private boolean hasImageToUpload() {
		// Counts items without isNetImage, so two server images plus one new photo gives count 1
		// and returns true.
		int count = 0;
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
			if (!imageItem.isNetImage) {
				count++;
			}
		}
		return count > 0;
	}

	/**
	 * 获取诊疗项目
	 */
	private void getData() {
		// Joins the ids of every drug row in order with commas into the request path, so ids 12
		// and 7 give "12,7"; with no rows nothing is requested.
		if (uList.size() == 0) {
			return;
		} else {
			String ids = "";
			if (uList.size() == 1) {
				ids = uList.get(0).getId() + "";
			} else {
				ids = uList.get(0).getId() + "";
				for (int i = 1; i < uList.size(); i++) {
					ids = ids + "," + uList.get(i).getId();
				}
			}
			super.httpRequest("http://www.nursing-service.example:8080/care-nurse/wound/treatments/" + ids, "GET", 81);
			loading.show();
		}
	}

	/**
	 * 获取药品
	 */
	private void postData() {
		// This overload passes no message code, and the drug list is parsed in handlerCallBack's
		// Cons.HTTP_OK branch.
		super.httpRequest("http://www.nursing-service.example:8080/care-nurse/wound/medicine/list", "POST");
		loading.show();
	}
	
	private void setSubmitValues() {
		uObj = new UpJsonObject();
		uObj.setType("WOUND_NURSING_RECORD");
		uObj.setBodyPartName(partName);
		uObj.setBodyPartCode(partCode);
		// Integer.parseInt needs day and the nurse id to be digits, or NumberFormatException stops
		// the submit.
		uObj.setTargetDay(Integer.parseInt(day));
		uObj.setDescription(desc);
		uObj.setMedicines(uList);
		uObj.setTreatments(pList);
		uObj.setNote(note);
		uObj.setImages(uploadImageList);
		uObj.setUploadBy(Integer.parseInt(getNurseId()));
		uObj.setUploadTime(DateUtils.getCurrentTimeInString());
	}

	/**
	 * 新增一条护理记录
	 */
	private void submitPost(Object obj) {
		RequestParams params = new RequestParams();
		// A new record is attached to recordId from the intent, while an update is keyed by
		// recordEntity's id; both replies arrive as 86.
		params.put("recordId", recordId);
		params.put("detail", JSON.toJSONString(obj));
		super.httpRequest("http://www.nursing-service.example:8080/care-nurse/nursing/task/add", params, "POST", 86);
	}

	/**
	 * 更新一条护理记录
	 */
	private void uploadSubmitPost(Object obj) {
		RequestParams params = new RequestParams();
		params.put("id", recordEntity.getId() + "");
		params.put("detail", JSON.toJSONString(obj));
		super.httpRequest("http://www.nursing-service.example:8080/care-nurse/nursing/task/update", params, "POST", 86);
	}

	/**
	 * 将已存在的网络图片路径放入待提交的图片列表
	 */
	private void setUploadImageList() { 
		// Rebuilt from scratch so repeated saves do not duplicate names.
		uploadImageList.clear();
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
			if (imageItem.isNetImage) {
				uploadImageList.add(imageItem.getThumbnailPath());
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImages() {
		// Cleared first so a repeated save does not double the kept server images.
		existsNetImageList.clear();
		List<File> targetFileList = new ArrayList<File>();
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
			// 只上传非网络图片
			if(!imageItem.isNetImage){
				// Each local photo is downsized and written as a UUID-named JPEG in the temp
				// cache, and all are sent in one multipart upload whose reply arrives as 88. A
				// photo whose file fails to write is left out.
				Bitmap bm = ImageSave.getSmallBitmap(imageItem.getImagePath(), 30);
				String uuid = UUID.randomUUID().toString();
				try {
					File dir =  TakePhotoUtils.makeFile("wound_nurse360/temp_img_cache");
					File targetFile = new File(dir, uuid + ".jpg");
					ImageSave.saveBitmapFile(bm, targetFile.getAbsolutePath());
					targetFileList.add(targetFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				//已存在的网络图片路径
				existsNetImageList.add(imageItem.getThumbnailPath());
			}
		}
		MultipartHttpPostUtils.uploadMultipartImages("http://www.nursing-service.example:8080/care-media/images", targetFileList, handler, 88);
		loading.show();
	}

	private void deleteFiles(File rootDir) {
		// Goes depth-first, removing files and subfolders before the folder itself, because
		// File.delete does not remove a non-empty directory.
		for (File file : rootDir.listFiles()) {
			if (file.isDirectory()) {
				deleteFiles(file);
			} else {
				file.delete();
			}
		}
		rootDir.delete();
	}

	@Override
	protected void onDestroy() {
		try {
			// Removes the temp cache of compressed uploads; a failure is only logged, so destroy
			// still completes.
			File rootDir = TakePhotoUtils.makeFile("wound_nurse360/temp_img_cache");
			deleteFiles(rootDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resets the static selection so the next screen starts empty.
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 0;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				// Request 1 adds the popup's photo path when the result is RESULT_OK and fewer
				// than Constants.UPLOAD_IMAGES_NUM images are selected; onRestart then refreshes
				// the grid.
				if (Bimp.tempSelectBitmap.size() < Constants.UPLOAD_IMAGES_NUM && resultCode == RESULT_OK) {
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(imagePopupWindow.getPath());
					Bimp.tempSelectBitmap.add(takePhoto);
					Bimp.max += 1;
				}
				break;
	
			default:
				break;
		}
	}
	
}
