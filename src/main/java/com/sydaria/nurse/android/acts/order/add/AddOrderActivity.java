/*
 * Shows a form for adding a patient nursing record, or editing one when the launching intent sets
 * "isUpdate", and posts it to the nursing record service. Picker dialogs and HTTP replies all come
 * back through handlerCallBack, keyed by message codes. The chosen primary nurse and the map of
 * other nurses live in static fields of DocListEntity, which the nurse-selection screen also uses.
 * The form switches between resident and family-bed modes, reusing the same three inputs with
 * different labels. Saving runs checkPost to copy the inputs into fields, shows a confirmation,
 * then postData builds the request from those fields.
 */
package com.sydaria.nurse.android.acts.order.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.PreferencesUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.order.add.select.SelectHsptActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AddPatientBiz;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.entity.DocListEntity;
import com.sydaria.nurse.android.entity.HsptEntity;
import com.sydaria.nurse.android.entity.PatientEntity;
import com.sydaria.nurse.android.entity.PiccNurseEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.RoundImageView;
import com.sydaria.nurse.android.views.tag.TagAdapter;
import com.sydaria.nurse.android.views.tag.TagLayout;
import com.sydaria.nurse.android.views.tag.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ContentView(R.layout.nursing_order_addpati)
public class AddOrderActivity extends BaseActivity {

	@InjectView(R.id.nameText)
	private EditText nameEt;
	@InjectView(R.id.ageText)
	private TextView ageTv;
	@InjectView(R.id.typeText)
	private TextView typeTv;
	@InjectView(R.id.careLevelText)
	private TextView levelTv;
	@InjectView(R.id.diagnoseText)
	private EditText introEt;
	@InjectView(R.id.update_no)
	private EditText noEt;
	@InjectView(R.id.update_bed_et)
	private EditText bedEt;
	@InjectView(R.id.update_area)
	private TextView areaTvv;
	@InjectView(R.id.tagLayout)
	private TagLayout tagLayout;
	@InjectView(R.id.gender_img)
	private Button genderBtn;
	@InjectView(R.id.majorImg)
	private RoundImageView majorImg;
	@InjectView(R.id.majorName)
	private TextView majorNameTv;
	@InjectView(R.id.update_msg_ll)
	private LinearLayout hidden;
	@InjectView(R.id.genderText)
	private TextView genderTv;
	@InjectView(R.id.update_msg)
	private TextView msgTv;
	@InjectView(R.id.update_areatv)
	private TextView areaTv;
	@InjectView(R.id.update_notv)
	private TextView noTv;
	@InjectView(R.id.update_bedtv)
	private TextView bedTv;
	@InjectView(R.id.waitLL)
	private LinearLayout waitLL;
	@InjectView(R.id.commNurseImageLayout)
	private LinearLayout defaultImg;
	
	/**
	 * Set once in onCreate from the intent; chooses the title, whether patient details are loaded,
	 * and whether postData calls add or update.
	 */
	private boolean isUpdate = false;
	private String id, orderId;
	private PatientEntity pe;
	/**
	 * Holds the opposite of the gender on screen: setGender(isFemale) shows male when true, then
	 * flips it, so each tap alternates.
	 */
	private boolean isFemale = false;
	private List<String> list;
	private TagAdapter tagAdapter;
	/**
	 * type starts empty so that setChange, which treats anything other than the resident label as
	 * family mode, can compare it before a type is picked.
	 */
	private String gender, age, area, level, name, patiNo, no, bed, intro,
			phone, person, type = "", addr;
	/**
	 * Nursing status sent as "nursingStatus"; replaced by whichever tag the user selects or the
	 * default the tag helper picks.
	 */
	private String state = "MONITORING";
	/**
	 * Tells checkPost and chooseArea whether the three shared inputs hold address, contact and
	 * phone instead of patient number, ward and bed.
	 */
	private boolean isFamily = false;
	private List<HsptEntity> he;
	private LinearLayout mGallery;
	private LinearLayout wGallery;
	private String docs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRight(R.drawable.rightbtn_okay);
		// Extras are read before initTagLayout and the mode branch below, because both depend on
		// isUpdate.
		if (getIntent() != null) {// 是否更新数据，id存在
			isUpdate = getIntent().getBooleanExtra("isUpdate", false);
			id = getIntent().getStringExtra("id");
			orderId = getIntent().getStringExtra("orderId");
		}
		ImageLoaderBiz.loaderImage(imageLoader, "http://www.care-app.example:8080/care-media/image/simg/"
				+ PreferencesUtils.getString(this, "client_header"), majorImg,
				R.drawable.default_doctor);
		ViewUtils.setText(majorNameTv,
				PreferencesUtils.getString(this, "client_nick"));
		initTagLayout();
		// In add mode the primary nurse is the logged-in nurse, built from stored preferences; in
		// update mode it is set when the patient detail arrives as message 81.
		if (!isUpdate) {// 判断是否为更新数据
			super.setBaseTitle(R.string.add_order_title);
			waitLL.setVisibility(View.GONE);
			PiccNurseEntity p = new PiccNurseEntity();
			p.setId(Integer.valueOf(getNurseId()));
			p.setAvatarFileId(PreferencesUtils.getString(this, "client_header"));
			p.setName(getNickName());
			setPrimary(p);
		} else {
			super.setBaseTitle(R.string.update_pati_title);
			getData();
		}
	}
	
	private void setPrimary(PiccNurseEntity p) {
		// 将护士模块设置为当前查询的护士
		DocListEntity dl = new DocListEntity(p.getAvatarFileId(),p.getName(), p.getId(),true);
		DocListEntity.setPrimaryObj(dl);
	}

	private void initTagLayout() {
		// Runs from onCreate before any detail request, so pe is still null here; setView calls
		// setDefaultSelected again once the patient is loaded.
		tagAdapter = new TagAdapter(this, AddPatientBiz.initStateData(this));
		state = AddPatientBiz.setDefaultSelected(this, pe, tagAdapter);
		tagLayout.setAdapter(tagAdapter);
		tagLayout.setOnSelectListener(new TagLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectedPosSet) {
				// Takes the first position the iterator returns and stores that tag's state, which
				// postData later sends.
				Iterator<Integer> iterator = selectedPosSet.iterator();
				Integer selectedPos = iterator.next();
				TagModel model = (TagModel) tagAdapter.getItem(selectedPos);
				state = model.getState();
			}
		});
	}

	/**
	 * 返回按钮
	 * 
	 * @param btn
	 */
	@OnClick(R.id.left)
	public void goBack(View btn) {
		// Returns result code 24 to the caller instead of just finishing.
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.right)
	public void saveAdd(View btn) {
		// checkPost must run first: it copies every input into the fields that postData reads once
		// the dialog is confirmed with code 881.
		if (checkPost()) {
			if (isUpdate) {
				DialogBiz.customDialog(this, false,
						R.string.update_patient_sure, handler, 881);
			} else {
				DialogBiz.customDialog(this, false, R.string.add_patient_sure,
						handler, 881);
			}
		}
	}
	
	/**
	 * 修改主要护士
	 * @param btn
	 */
	@OnClick(R.id.firstImage)
	public void changePrimary(View btn) {
		// The flag is static on AddPatientBiz, so it also tells jump and setPublicImage which
		// nurse slot is being edited; in add mode only the flag changes and no screen opens.
		AddPatientBiz.isPrimary = true;
		if (isUpdate) {
			jump();
		}
	}

	/**
	 * 修改普通护士
	 * @param btn
	 */
	@OnClick(R.id.changeNurseLL)
	public void changePublic(View btn) {
		AddPatientBiz.isPrimary = false;
		jump();
	}
	
	/**
	 * 修改性别
	 * 
	 * @param btn
	 */
	@OnClick(R.id.gender_img)
	public void changeGender(View btn) {
		// Example: isFemale starts false, so the first tap shows female and sets isFemale to true,
		// and the next tap shows male.
		setGender(isFemale);
	}

	/**
	 * 选择年龄
	 * 
	 * @param btn
	 */
	@OnClick(R.id.sel_age)
	public void chooseAge(View btn) {
		list = AddPatientBiz.initData("age");
		AlertBiz.bottomListDialog(this, "请选择患者年龄", list, handler, 900);
	}

	/**
	 * 选择类型
	 * 
	 * @param btn
	 */
	@OnClick(R.id.sel_type)
	public void chooseType(View btn) {
		list = AddPatientBiz.initData("type");
		AlertBiz.bottomListDialog(this, "请选择患者类型", list, handler, 901);
	}

	/**
	 * 选择护理等级
	 * 
	 * @param btn
	 */
	@OnClick(R.id.careLevelLL)
	public void chooseLevel(View btn) {
		list = AddPatientBiz.initData("level");
		AlertBiz.bottomListDialog(this, "请选择护理级别", list, handler, 902);
	}

	/**
	 * 选择病区
	 * 
	 * @param btn
	 */
	@OnClick(R.id.sel_area)
	public void chooseArea(View btn) {
		// In family mode this field holds the contact person picked from a fixed list; otherwise
		// ward names are fetched and shown after reply 82.
		if (isFamily) {
			list = AddPatientBiz.initData("person");
			AlertBiz.bottomListDialog(this, "请选择联系人", list, handler,
					903);
		} else {
			getAreaData();
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		case Cons.HTTP_OK:
			// Reply to the add or update POST, which is sent without its own code; ends the screen
			// with result 774.
			IntentUtils.jumpResult(this, 774);
			break;
		case 881:// 发送数据
			postData();
			break;
		case 900:// 获取年龄
			ViewUtils.setText(ageTv, (String) msg.obj);
			age = ageTv.getText().toString().trim();
			break;
		case 901:// 获取类型
			ViewUtils.setText(typeTv, (String) msg.obj);
			type = typeTv.getText().toString().trim();
			// Changing the type clears all three shared inputs because they change meaning between
			// resident and family mode.
			if (!"".equals(type)) {
				noEt.setText("");
				areaTvv.setText("");
				bedEt.setText("");
				hidden.setVisibility(View.VISIBLE);
				setChange();// 住院、家庭之间的转换
			}
			break;
		case 902:// 获取护理级别
			ViewUtils.setText(levelTv, (String) msg.obj);
			level = levelTv.getText().toString().trim();
			break;
		case 903:// 联系人
			ViewUtils.setText(areaTvv, (String) msg.obj);
			area = areaTvv.getText().toString().trim();
			break;
		case 904:// 所选择的病区
			// Entries are built in case 82 as name and id joined by a comma. Example: "Ward A,12"
			// shows "Ward A" and stores patiNo "12".
			String[] split = ((String) msg.obj).split(",");
			ViewUtils.setText(areaTvv, split[0]);
			area = areaTvv.getText().toString().trim();
			patiNo = split[1];// 病区ID
			break;
		case 81:// 患者详情数据
			ServerJson json = (ServerJson) msg.obj;
			pe = JsonParseBiz.json2Bean(json.data, PatientEntity.class);
			// Sets the first member as primary for now; setView then calls setDocImage, which
			// replaces it with the member marked "YES".
			setPrimary(pe.getNurseMembers().get(0));
			setView();// 初始化view
			break;
		case 82:// 所选择的病区数据
			ServerJson json1 = (ServerJson) msg.obj;
			he = JsonParseBiz.json2List(json1.data, HsptEntity.class);
			if (he != null) {// 显示病区
				// Each entry carries the ward id after a comma so case 904 can recover it from the
				// picked text.
				list = new ArrayList<String>();
				for (HsptEntity h : he) {// 将病区存入容器
					list.add(h.getName() + "," + h.getId());
				}
				AlertBiz.bottomListDialog(this, "请选择医院病区", list, handler,
						904);
			}
			break;
		}
	}

	/**
	 * 初始化患者数据
	 */
	private void getData() {
		// The detail reply is delivered as message 81, which fills the form.
		super.httpRequest("http://www.care-app.example:8080/care-nurse/nursing/record/detail/" + id, "GET",
				81);
		loading.show();
	}

	/**
	 * 获取病区信息
	 */
	private void getAreaData() {
		// Wards come from the hospital id stored in preferences, and the list reply is delivered
		// as message 82.
		String hid = PreferencesUtils.getString(this, "hosptalId");
		super.httpRequest("http://www.care-app.example:8080/care-nurse/hospital/ward/list/" + hid, "GET",
				82);
		loading.show();
	}

	/**
	 * 设置性别
	 * 
	 * @param isMan
	 */
	private void setGender(boolean isMan) {
		// The parameter picks the gender to display; isFemale is flipped afterwards whatever was
		// shown.
		if (isMan) {
			genderBtn.setBackgroundResource(R.drawable.sex_male);
			genderTv.setText("男");
			gender = "男";
		} else {
			genderBtn.setBackgroundResource(R.drawable.sex_female);
			genderTv.setText("女");
			gender = "女";
		}
		isFemale = !isFemale;
	}

	/**
	 * 初始化view
	 */
	private void setView() {
		ViewUtils.setText(nameEt, pe.getName());
		ViewUtils.setText(genderTv, pe.getSex().equals("MALE") ? "男" : "女");
		// Sets isFemale to the value that makes setGender show the stored sex and then leave the
		// flag ready to switch to the other one on the next tap.
		if (pe.getSex().equals("MALE")) {
			isFemale = true;
		} else {
			isFemale = false;
		}
		setGender(isFemale);
		ViewUtils.setText(ageTv, pe.getAge() + "");
		ViewUtils.setText(typeTv, pe.getNursingTypeName());
		hidden.setVisibility(View.VISIBLE);
		ViewUtils.setText(levelTv, pe.getNursingLevel());
		ViewUtils.setText(introEt, pe.getDiagnosis());
		// Re-applies the tag selection now that pe is known, overwriting the state chosen in
		// initTagLayout.
		state = AddPatientBiz.setDefaultSelected(this, pe, tagAdapter);
		setHsptValues();
		setDocImage();// 初始化主要护士与普通护士信息
	}

	private void setDocImage() {
		// Keyed by nurse id as a string; these keys become the extra ids in "nurseMembers" and are
		// what the delete button removes.
		Map<String, DocListEntity> publicList = new HashMap<String, DocListEntity>();
		if (pe.getNurseMembers() != null) {
			for (PiccNurseEntity nurse : pe.getNurseMembers()) {
				// Exactly the member marked "YES" becomes primary and updates the header; every
				// other member goes into the public map with its request status.
				if ("YES".equals(nurse.getIsPrimary())) {
					DocListEntity dd = new DocListEntity(nurse.getAvatarFileId(), nurse.getName(),
							nurse.getId());
						DocListEntity.setPrimaryObj(dd);
						ImageLoaderBiz.loaderImage(imageLoader, "http://www.care-app.example:8080/care-media/image/simg/"
								+ nurse.getAvatarFileId(), majorImg, R.drawable.default_doctor);
						ViewUtils.setText(majorNameTv, nurse.getName());
						continue;
				}
				DocListEntity dle = new DocListEntity(
						nurse.getAvatarFileId(), nurse.getName(), nurse.getId(),nurse.getRequestStatus());
					publicList.put(nurse.getId() + "", dle);
				}
				//显示普通护士
			DocListEntity.setPublicDocList(publicList);
			// Always true here, since setDocImage is reached only through setView after the detail
			// request made in update mode.
			if (isUpdate)
				setPublicImage();
		}
	}

	private void setHsptValues() {// 判断是住院病人还是家庭病人
		// Both branches set type before setChange, because setChange reads type to relabel the
		// inputs and set isFamily.
		if (pe.getNursingTypeName().equals("住院病人")) {
			type = "住院病人";
			setChange();
			setItemValues();
		} else {
			type = "家庭病人";
			setChange();
			setItemValues();
		}
	}

	private void setItemValues() {
		// Resident records fill the inputs with patient number, ward name and bed, and keep the
		// ward id in patiNo; family records reuse the same inputs for address, contact type and
		// phone.
		if (pe.getNursingTypeName().equals("住院病人")) {
			ViewUtils.setText(noEt, pe.getHosPatientNo());
			ViewUtils.setText(areaTvv, pe.getHosWardName());
			ViewUtils.setText(bedEt, pe.getHosBedNo());
			patiNo = pe.getHosWardId() + "";
		} else {
			ViewUtils.setText(noEt, pe.getAddress());
			ViewUtils.setText(areaTvv, pe.getContactType());
			ViewUtils.setText(bedEt, pe.getContactPhone());
		}
	}

	/**
	 * 检查数据
	 * 
	 * @return
	 */
	private boolean checkPost() {
		name = nameEt.getText().toString().trim();
		gender = genderTv.getText().toString().trim();
		age = ageTv.getText().toString().trim();
		type = typeTv.getText().toString().trim();
		level = levelTv.getText().toString().trim();
		intro = introEt.getText().toString().trim();
		boolean bool;
		// Only the fields for the current mode are read here; postData still sends all of them, so
		// the other mode's values keep whatever they last held.
		if (isFamily) {
			addr = noEt.getText().toString().trim();
			bool = AddPatientBiz.checkPost(this, name, gender, type, addr, level);
			person = areaTvv.getText().toString().trim();
			phone = bedEt.getText().toString().trim();
		} else {
			no = noEt.getText().toString().trim();
			area = areaTvv.getText().toString().trim();
			bed = bedEt.getText().toString().trim();
			bool = AddPatientBiz.checkPost(this, name, gender, type, no, area,
					bed, level);
		}
		return bool;
	}

	/**
	 * 发送数据，将数据存入RequestParams
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("sex", gender.equals("男") ? "MALE" : "FEMALE");
		params.put("age", age);
		params.put("address",addr);
		params.put("nursingType",type.equals("住院病人") ? "RESIDENT_PATIENT" : "FAMILY_PATIENT");
		params.put("nursingStatus", state);
		params.put("nursingLevel", level);
		params.put("diagnosis", intro);
		params.put("hosPatientNo", no);
		params.put("hosWardId", patiNo);
		params.put("hosWardName", area);
		params.put("hosBedNo", bed);
		params.put("contactType", person);
		params.put("contactPhone", phone);
		params.put("orderId",orderId);// 订单
		params.put("recordType","1");
		// The list starts with the primary nurse id, then each public nurse key is appended.
		// Example: primary 5 with public keys "7" and "9" gives "5,7,9", in the map's own
		// iteration order.
		docs = DocListEntity.getPrimaryObj().getId() + "";//主要护士ID
		if (!isUpdate) {// 添加状态
			// In add mode the creator is the primary nurse, which setPrimaryMan keeps as the
			// logged-in nurse.
			params.put("createBy", DocListEntity.getPrimaryObj().getId() + "");
			if (DocListEntity.getPublicDocList() != null) {
				for (Map.Entry<String, DocListEntity> entry : DocListEntity.getPublicDocList().entrySet()) 
						docs += "," + entry.getKey();
					}
			params.put("nurseMembers", docs);
			super.httpRequest("http://www.care-app.example:8080/care-nurse/nursing/record/add", params, "POST");
		} else {// 更新数据
			// An update also sends the record id from the intent and the logged-in nurse as
			// "updateBy".
			params.put("id", id);
			if (DocListEntity.getPublicDocList() != null) {
				for (Map.Entry<String, DocListEntity> entry : DocListEntity.getPublicDocList().entrySet()) 
						docs += "," + entry.getKey();
					}
			params.put("nurseMembers", docs);
			params.put("updateBy", getNurseId());// 更新护士。
			super.httpRequest("http://www.care-app.example:8080/care-nurse/nursing/record/update", params, "POST");
		}
		loading.show();
	}

	private void jump() {
		// Resets the primary nurse to the logged-in nurse before opening selection, but only in
		// add mode.
		setPrimaryMan();
		Intent in = new Intent(this, SelectHsptActivity.class);
		// The selection screen is opened with request code 661; onActivityResult reacts to its
		// result code, not the request code.
		if (AddPatientBiz.isPrimary)
			in.putExtra("isPrimary", true);
			startActivityForResult(in, 661);
	}

	/**
	 * 设置默认护士
	 */
	private void setPrimaryMan() {
		if (!isUpdate) {
			// Integer.valueOf throws if "client_id" is missing or not numeric.
			String hearder = PreferencesUtils.getString(this, "client_header");
			String nick = PreferencesUtils.getString(this, "client_nick");
			String id = PreferencesUtils.getString(this, "client_id");
			DocListEntity de = new DocListEntity(hearder, nick,
					Integer.valueOf(id));
			DocListEntity.setPrimaryObj(de);
		}

	}

	/**
	 * 动态添加普通护士
	 */
	private void setPublicImages() {
			// Nurses with request status 1 get a removable card; each delete removes the id from
			// the shared map and the card (the clicked button's parent) from the row.
			mGallery = (LinearLayout) findViewById(R.id.id_gallery);
			mGallery.removeAllViews();
			for (Map.Entry<String, DocListEntity> entry : DocListEntity.getPublicDocList().entrySet())
				if (entry.getValue().getRequestStatus() == 1) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.nursing_doc_item, mGallery, false);
					RoundImageView img = (RoundImageView) view
							.findViewById(R.id.userImg);
					ImageButton delImg = (ImageButton) view
							.findViewById(R.id.delBtn);
					TextView nameTv = (TextView) view
							.findViewById(R.id.userName);
					ImageLoaderBiz.loaderImage(imageLoader,
							"http://www.care-app.example:8080/care-media/image/simg/"
									+ entry.getValue().getAvatarFileId(), img,
							R.drawable.default_doctor);
					nameTv.setText(entry.getValue().getName());
					mGallery.addView(view);
					// Captured as the map key format, the id as a string, so remove finds the same
					// entry.
					final String nurseId = entry.getValue().getId() + "";
					delImg.setOnClickListener(new View.OnClickListener() {// 绑定监听事件
								@Override
								public void onClick(View v) {
									DocListEntity.getPublicDocList().remove(nurseId);
									mGallery.removeView((View) v.getParent());
									mGallery.invalidate();
								}
							});
				}
	}
	
	/**
	 * 初始化等待确认的图片
	 */
	private void setWaitImages() {
		// Nurses with request status 0 are shown as waiting, with the delete button hidden, so
		// they cannot be removed here.
		wGallery = (LinearLayout) findViewById(R.id.waitSure);
		wGallery.removeAllViews();
		for (Map.Entry<String, DocListEntity> entry : DocListEntity.getPublicDocList().entrySet()) 
			if (entry.getValue().getRequestStatus() == 0) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.nursing_doc_item, wGallery, false);
					RoundImageView img = (RoundImageView) view.findViewById(R.id.userImg);
					ImageButton delImg = (ImageButton) view
							.findViewById(R.id.delBtn);
					TextView nameTv = (TextView) view
							.findViewById(R.id.userName);
					delImg.setVisibility(View.GONE);
					ImageLoaderBiz.loaderImage(imageLoader,"http://www.care-app.example:8080/care-media/image/simg/"
									+ entry.getValue().getAvatarFileId(), img,
							R.drawable.default_doctor);
					nameTv.setText(entry.getValue().getName());
					wGallery.addView(view);
				}
	}
	private void setChange() {// 转换控件为家庭病人模式
		// Any type other than the resident label, including the family label, switches to family
		// mode.
		if (!type.equals("住院病人")) {
			msgTv.setText("家庭病床信息");
			noTv.setText("家庭地址");
			areaTv.setText("联系人");
			bedTv.setText("联系方式");
			isFamily = true;
		} else {// 转换控件为住院患者模式
			msgTv.setText("住院信息");
			noTv.setText("住院号");
			areaTv.setText("病区");
			bedTv.setText("病床");
			isFamily = false;
		}
	}

	private void setPublicImage() {
		// After choosing a new primary nurse, the header shows it and the public nurse map is
		// emptied, so the rebuilt rows come out empty.
		if (AddPatientBiz.isPrimary) {
			ImageLoaderBiz.loaderImage(imageLoader, "http://www.care-app.example:8080/care-media/image/simg/"
					+ DocListEntity.getPrimaryObj().getAvatarFileId(), majorImg,
					R.drawable.default_doctor);
			ViewUtils.setText(majorNameTv, DocListEntity.getPrimaryObj().getName());
			// 清空数据
			if (DocListEntity.getPublicDocList() != null) {
				DocListEntity.getPublicDocList().clear();
				setPublicImages();// 初始化
				setWaitImages();
				if (mGallery != null)
					mGallery.removeAllViews();
			}
		} else {
			if (DocListEntity.getPublicDocList() != null) {
				setPublicImages();
				setWaitImages();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 771 and 772 are the result codes after which the nurse display is refreshed from
		// DocListEntity; other results leave it unchanged.
		if (resultCode == 771 || resultCode == 772)
			setPublicImage();
	}

	@Override
	protected void onDestroy() {
		// Clears the static nurse state shared through DocListEntity so the next form opened does
		// not start with this form's nurses.
		DocListEntity.setPrimaryObj(null);
		DocListEntity.setPublicDocList(null);
		super.onDestroy();
	}

}
