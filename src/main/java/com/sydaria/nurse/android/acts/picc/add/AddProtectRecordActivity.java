/*
 * Shows a form for a PICC maintenance record and saves it to the server. The mode comes from the
 * "updateState" intent extra: "detail" and "update" first load the record through postDetail and
 * setView, and any other value starts an empty add form. Each selectable field opens a bottom list
 * dialog, and the pick comes back to handlerCallBack under that dialog's own what code. There,
 * some picks show or hide dependent sections, or clear the field and open a free-text dialog. On
 * save, view values are copied into the String fields, checked by AddProBiz.checkProData, and sent
 * by postData to the add or update endpoint.
 */
package com.sydaria.nurse.android.acts.picc.add;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AddProBiz;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.HandBiz;
import com.sydaria.nurse.android.entity.PiccMaintainRecord;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.dialog.AlertDialog;
import com.sydaria.nurse.android.wheelview.ScreenInfo;
import com.sydaria.nurse.android.wheelview.WheelMain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description 添加导管护理protect
 */
@ContentView(R.layout.nursing_picc_protect)
public class AddProtectRecordActivity extends BaseActivity {
	@InjectView(R.id.hiddenLL)
	private LinearLayout hiddenLL;
	@InjectView(R.id.bodyLL)
	private LinearLayout bodyLL;
	@InjectView(R.id.unjointLL)
	private LinearLayout unjointLL;
	@InjectView(R.id.bLL)
	private LinearLayout bLL;
	@InjectView(R.id.b2LL)
	private LinearLayout b2LL;
	@InjectView(R.id.drugLL)
	private LinearLayout drugLL;
	@InjectView(R.id.wetLL)
	private LinearLayout wetLL;

	@InjectView(R.id.bodyImg)
	private ImageView bodyImg;
	@InjectView(R.id.hiddenImg)
	private ImageView hiddenImg;
	
	@InjectView(R.id.wet)
	private TextView wetTv;
	@InjectView(R.id.unJoint)
	private TextView unJointTv;
	@InjectView(R.id.rightText)
	private TextView rightText;
	@InjectView(R.id.maintainDate)
	private TextView maintainDateTv;
	@InjectView(R.id.bloodCulture)
	private TextView bloodCultureTv;
	@InjectView(R.id.localCondition)
	private TextView localConditionTv;
	
	@InjectView(R.id.flushPipe)
	private TextView flushPipeTv;
	@InjectView(R.id.isBlockTube)
	private TextView isBlockTubeTv;
	@InjectView(R.id.skinProblem)
	private TextView skinProblemTv;
	@InjectView(R.id.puncturePoint)
	private TextView puncturePointTv;
	@InjectView(R.id.replacementJoint)
	private TextView replacementJointTv;
	@InjectView(R.id.replacementFilm)
	private TextView replacementFilmTv;
	@InjectView(R.id.punctureArmSwelling)
	private TextView punctureArmSwellingTv;
	@InjectView(R.id.isBUltrasoundExamination)
	private TextView isBUltrasoundExaminationTv;
	
	@InjectView(R.id.feverTemperatue)
	private EditText feverTemperatueEt;
	@InjectView(R.id.skinProblemMessure)
	private EditText skinProblemMessureEt;
	@InjectView(R.id.medicationSituation)
	private EditText medicationSituationEt;
	@InjectView(R.id.catheterSkipLength)
	private EditText catheterSkipLengthEt;
	@InjectView(R.id.catheterBreakage)
	private EditText catheterBreakageEt;
	@InjectView(R.id.blockTubeMessure)
	private EditText blockTubeMessureEt;
	@InjectView(R.id.catheterSkipMessure)
	private EditText catheterSkipMessureEt;
	@InjectView(R.id.puncturePointMessure)
	private EditText puncturePointMessureEt;
	@InjectView(R.id.catheterBreakageMessure)
	private EditText catheterBreakageMessureEt;
	@InjectView(R.id.punctureArmSwellingMessure)
	private EditText punctureArmSwellingMessureEt;
	
	/**
	 * Written only in postData, and only when the matching input is non-empty; it holds the
	 * HandBiz.changeBig result as text, and the same value is sent as feverTemperatue.
	 */
	private String roundedFever = "";
	private String roundedSkipLength = "";
	
	/**
	 * Taken from the "id" intent extra. In update and detail mode it is the record id used in the
	 * query path and the update request. In add mode it is sent as piccId instead.
	 */
	private String id;
	/**
	 * Compared only against "detail" and "update"; null or any other value is treated as add mode
	 * throughout the class.
	 */
	private String updateState;
	
	/**
	 * These String fields are filled from the views in save and read in postData, so postData
	 * sends whatever the last save call captured.
	 */
	private String maintainDate;
	private String replacementFilm;
	private String flushPipe;
	private String replacementJoint;
	private String feverTemperatue;
	private String bloodCulture;
	private String washingLiquid;
	private String nonPressureJointType;
	private String localCondition;
	private String punctureArmSwelling;
	private String isBUltrasoundExamination;
	private String puncturePoint;
	private String puncturePointMessure;
	private String punctureArmSwellingMessure;
	private String isBlockTube;
	private String medicationSituation;
	private String skinProblem;
	private String skinProblemMessure;
	private String catheterSkipLength;
	private String catheterSkipMessure;
	private String catheterBreakage;
	private String catheterBreakageMessure;
	private String blockTubeMessure;
	
	/**
	 * Option lists for the bottom list dialogs; each click handler passes one list together with
	 * its own what code.
	 */
	private List<String> ynoList;
	private List<String> wetList;
	private List<String> jointList;
	private List<String> unJointList;
	private List<String> bloodList;
	private List<String> partStateList;
	private List<String> pointList;
	private List<String> handList;
	private List<String> bCheckList;
	private List<String> skinList;
	private List<String> flushList;
	
	/**
	 * Reassigned on every showTime call; the positive button listener reads this field, so it
	 * always reads the picker built by the most recent call.
	 */
	private WheelMain wheelMain;
	/**
	 * Set from the detail reply; setView reads it only after the null check in handlerCallBack.
	 */
	private PiccMaintainRecord picc;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.add_protect_record);
		setRight(getString(R.string.save));
		// Read before the mode check, because postDetail builds its query path from id.
		id = getIntent().getStringExtra("id");
		updateState = getIntent().getStringExtra("updateState");
		if("detail".equals(updateState)){
			setBaseTitle(R.string.detail_protect_record);
			// Detail mode hides the save action, so save cannot be triggered from rightText; the
			// other controls keep their click handlers.
			rightText.setVisibility(View.GONE);
			postDetail();
		}else if("update".equals(updateState)){
			setBaseTitle(R.string.update_protect_record);
			postDetail();
		}
		// Must run before AddProBiz.initData: the lists are only created here, and without this
		// call that method would receive null for every list.
		initData();
		AddProBiz.initData(ynoList,wetList,jointList,unJointList,bloodList,partStateList,pointList,handList,bCheckList,skinList,flushList);
	}
	
	/**
	 * @description 初始化控件数据
	 */
	private void initData() {
		// Fresh empty lists each time; any entries come from the AddProBiz.initData call that
		// follows in onCreate.
		ynoList = new ArrayList<String>();
		wetList = new ArrayList<String>();
		jointList = new ArrayList<String>();
		unJointList = new ArrayList<String>();
		bloodList = new ArrayList<String>();
		partStateList = new ArrayList<String>();
		pointList = new ArrayList<String>();
		handList = new ArrayList<String>();
		bCheckList = new ArrayList<String>();
		skinList = new ArrayList<String>();
		flushList = new ArrayList<String>();
	}
	
	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		// Passes result code 24 through IntentUtils.jumpResult; the save replies use different
		// codes, so the caller can tell a plain back press from a save.
		IntentUtils.jumpResult(this, 24);
	}
	
	@OnClick(R.id.rightText)
	public void save(View btn) {
		// Each field is refreshed from its view before validation. A value that was loaded by
		// setView and never edited is therefore still sent.
		maintainDate = ViewUtils.getViewValue(maintainDateTv);
		replacementFilm = ViewUtils.getViewValue(replacementFilmTv);
		flushPipe = ViewUtils.getViewValue(flushPipeTv);
		replacementJoint = ViewUtils.getViewValue(replacementJointTv);
		feverTemperatue = ViewUtils.getViewValue(feverTemperatueEt);
		bloodCulture = ViewUtils.getViewValue(bloodCultureTv);
		localCondition = ViewUtils.getViewValue(localConditionTv);
		washingLiquid = ViewUtils.getViewValue(wetTv);
		nonPressureJointType = ViewUtils.getViewValue(unJointTv);
		puncturePoint = ViewUtils.getViewValue(puncturePointTv);
		puncturePointMessure = ViewUtils.getViewValue(puncturePointMessureEt);
		punctureArmSwelling = ViewUtils.getViewValue(punctureArmSwellingTv);
		isBUltrasoundExamination = ViewUtils.getViewValue(isBUltrasoundExaminationTv);
		punctureArmSwellingMessure = ViewUtils.getViewValue(punctureArmSwellingMessureEt);
		medicationSituation = ViewUtils.getViewValue(medicationSituationEt);
		skinProblem = ViewUtils.getViewValue(skinProblemTv);
		skinProblemMessure = ViewUtils.getViewValue(skinProblemMessureEt);
		isBlockTube = ViewUtils.getViewValue(isBlockTubeTv);
		blockTubeMessure = ViewUtils.getViewValue(blockTubeMessureEt);
		catheterSkipLength = ViewUtils.getViewValue(catheterSkipLengthEt);
		catheterSkipMessure = ViewUtils.getViewValue(catheterSkipMessureEt);
		catheterBreakage = ViewUtils.getViewValue(catheterBreakageEt);
		catheterBreakageMessure = ViewUtils.getViewValue(catheterBreakageMessureEt);
		
		// Only five values are passed to validation: date, film, flush, joint and local condition.
		// The other fields may be empty, and postData only skips them for the two numeric inputs.
		if(AddProBiz.checkProData(this, maintainDate,replacementFilm, flushPipe, replacementJoint,localCondition)){
			postData();
		}
	}
	
	@OnClick({R.id.maintainDate})
	public void maintainDate(View btn) {
		showTime();
	}
	
	@OnClick({R.id.replacementFilm})
	public void replacementFilm(View btn) {
		AlertBiz.bottomListDialog(this, "请选择更换贴膜", ynoList, handler, 890);
	}
	
	@OnClick({R.id.flushPipe})
	public void flushPipe(View btn) {
		AlertBiz.bottomListDialog(this, "请选择冲封管", ynoList, handler, 891);
	}
	
	@OnClick({R.id.wet})
	public void wet(View btn) {
		AlertBiz.bottomListDialog(this, "请选择冲洗用液", wetList, handler, 892);
	}
	
	@OnClick({R.id.replacementJoint})
	public void replacementJoint(View btn) {
		AlertBiz.bottomListDialog(this, "请选择更换接头", jointList, handler, 893);
	}
	
	@OnClick({R.id.unJoint})
	public void unJoint(View btn) {
		AlertBiz.bottomListDialog(this, "非正压接头类型", unJointList, handler, 894);
	}
	
	@OnClick({R.id.bodyMethod})
	public void bodyMethod(View btn) {
		// Toggles the body section: if it is visible it collapses with the right arrow, otherwise
		// it expands with the down arrow.
		if(bodyLL.getVisibility() == View.VISIBLE){
			showHidden(bodyLL, bodyImg, false);
		}else{
			showHidden(bodyLL, bodyImg, true);
		}
	}
	
	@OnClick({R.id.bloodCulture})
	public void bloodCulture(View btn) {
		AlertBiz.bottomListDialog(this, "请选择血培养", bloodList, handler, 895);
	}
	
	@OnClick({R.id.localCondition})
	public void localCondition(View btn) {
		AlertBiz.bottomListDialog(this, "请选择局部状况", partStateList, handler, 896);
	}
	
	@OnClick({R.id.puncturePoint})
	public void puncturePoint(View btn) {
		AlertBiz.bottomListDialog(this, "请选择穿刺点", pointList, handler, 897);
	}
	
	@OnClick({R.id.punctureArmSwelling})
	public void punctureArmSwelling(View btn) {
		AlertBiz.bottomListDialog(this, "穿刺侧手臂肿胀", handList, handler, 898);
	}
	
	@OnClick({R.id.isBUltrasoundExamination})
	public void isBUltrasoundExamination(View btn) {
		AlertBiz.bottomListDialog(this, "是否做过B超检查", bCheckList, handler, 899);
	}
	
	@OnClick({R.id.skinProblem})
	public void skinProblem(View btn) {
		AlertBiz.bottomListDialog(this, "请选择皮肤问题", skinList, handler, 900);
	}
	
	@OnClick({R.id.isBlockTube})
	public void isBlockTube(View btn) {
		AlertBiz.bottomListDialog(this, "是否堵管", flushList, handler, 901);
	}
	
	/**
	 * Routes two kinds of messages. Cons.HTTP_OK and 81 carry a ServerJson from the network. Codes
	 * 890 to 901 carry the String picked in the matching bottom list dialog.
	 */
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		
		case Cons.HTTP_OK:
			ServerJson json = (ServerJson) msg.obj;
			// Navigates away only when the reply has data. In update mode the result code is 774,
			// otherwise 771; with no data the form stays open.
			if(json.data != null){
				if("update".equals(updateState)){
					IntentUtils.jumpResult(this, 774);
				}else{
					IntentUtils.jumpResult(this, 771);
				}
			}
			break;
			
		case 81:
			json = (ServerJson) msg.obj;
			// 81 is the code postDetail passes to httpRequest, so this branch parses the record
			// query reply into picc.
			picc = JsonParseBiz.json2Bean(json.data, PiccMaintainRecord.class);
			if(picc != null){
				setView();
			}
			break;
			
		case 890:
			// The pick is shown first. If it is "其他", the field is cleared and a custom dialog
			// opens for free text entered into the same TextView.
			ViewUtils.setText(replacementFilmTv, (String)msg.obj);
			if("其他".equals(msg.obj)){
				ViewUtils.setText(replacementFilmTv, "");
				DialogBiz.customOtherDialog(this, replacementFilmTv);
			}
			break;
			
		case 891:
			// false lets flushCheck open the free-text dialog for "其他"; setView passes true to
			// stop that while it restores a saved record.
			flushCheck((String)msg.obj, false);
			break;
			
		case 892:
			ViewUtils.setText(wetTv, (String)msg.obj);
			if("其他".equals(msg.obj)){
				ViewUtils.setText(wetTv, "");
				DialogBiz.customOtherDialog(this, wetTv);
			}
			break;
			
		case 893:
			replacementCheck((String)msg.obj, false);
			break;
			
		case 894:
			ViewUtils.setText(unJointTv, (String)msg.obj);
			break;
			
		case 895:
			ViewUtils.setText(bloodCultureTv, (String)msg.obj);
			// Unlike the other fields, the free-text trigger here is the "血培养结果" entry, not "其他".
			if("血培养结果".equals(msg.obj)){
				ViewUtils.setText(bloodCultureTv, "");
				DialogBiz.customOtherDialog(this, bloodCultureTv);
			}
			break;
			
		case 896:
			localCheck((String)msg.obj);
			break;
			
		case 897:
			ViewUtils.setText(puncturePointTv, (String)msg.obj);
			break;
			
		case 898:
			// The arm-swelling pick goes through bloodCheck, which also decides which of the three
			// detail panels is shown.
			bloodCheck((String)msg.obj);
			break;
			
		case 899:
			ViewUtils.setText(isBUltrasoundExaminationTv, (String)msg.obj);
			break;
			
		case 900:
			ViewUtils.setText(skinProblemTv, (String)msg.obj);
			if("其他".equals(msg.obj)){
				ViewUtils.setText(skinProblemTv, "");
				DialogBiz.customOtherDialog(this, skinProblemTv);
			}
			break;
			
		case 901:
			ViewUtils.setText(isBlockTubeTv, (String)msg.obj);
			break;
			
		}
	}
	
	/**
	 * @description 设置显示隐藏
	 * @param bool
	 * @param linear
	 */
	private void setHidden(boolean bool, LinearLayout linear) {
		// Unlike showHidden, this changes visibility only and leaves any arrow image untouched.
		if(bool){
			linear.setVisibility(View.VISIBLE);
		}else{
			linear.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @description 隐藏布局
	 * @param linear
	 * @param img
	 */
	public void showHidden(LinearLayout linear, ImageView img, boolean bool) {
		// true expands with the down arrow and false collapses with the right arrow, so the icon
		// always follows the section's state.
		if(bool){
			img.setImageResource(R.drawable.down_arrows);
			linear.setVisibility(View.VISIBLE);
		}else{
			img.setImageResource(R.drawable.right_graw);
			linear.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @description 提交表单
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("maintainDate", maintainDate);
		params.put("replacementFilm", replacementFilm);
		params.put("flushPipe", flushPipe);
		params.put("replacementJoint", replacementJoint);
		params.put("bloodCulture", bloodCulture);
		params.put("localCondition", localCondition);
		params.put("washingLiquid", washingLiquid);
		params.put("nonPressureJointType", nonPressureJointType);
		params.put("puncturePoint", puncturePoint);
		params.put("puncturePointMessure", puncturePointMessure);
		params.put("punctureArmSwelling", punctureArmSwelling);
		params.put("isBUltrasoundExamination", isBUltrasoundExamination);
		params.put("punctureArmSwellingMessure", punctureArmSwellingMessure);
		params.put("medicationSituation", medicationSituation);
		params.put("skinProblem", skinProblem);
		params.put("skinProblemMessure", skinProblemMessure);
		params.put("isBlockTube", isBlockTube);
		params.put("blockTubeMessure", blockTubeMessure);
		params.put("catheterSkipMessure", catheterSkipMessure);
		params.put("catheterBreakage", catheterBreakage);
		params.put("catheterBreakageMessure", catheterBreakageMessure);
		// The two numeric inputs are sent only when non-empty and are first passed through
		// HandBiz.changeBig with argument 1. An empty input leaves the key out rather than sending
		// an empty value.
		if(!StringUtils.isEmpty(feverTemperatue)){
			roundedFever = HandBiz.changeBig(feverTemperatue, 1).toString();
			params.put("feverTemperatue", roundedFever);
		}
		if(!StringUtils.isEmpty(catheterSkipLength)){
			roundedSkipLength = HandBiz.changeBig(catheterSkipLength, 1).toString();
			params.put("catheterSkipLength", roundedSkipLength);
		}
		// The nurse id from the base class is sent as createBy in both add and update requests.
		params.put("createBy", getNurseId());
		// Update sends id as the record id; add sends the same intent value as piccId, the parent
		// catheter.
		if("update".equals(updateState)){
			params.put("id", id);
			super.httpRequest("http://www.nurse-care.example:8080/care-nurse/piccMaintainRecord/update", params, "POST");
		}else{
			params.put("piccId", id);
			super.httpRequest("http://www.nurse-care.example:8080/care-nurse/piccMaintainRecord/add", params, "POST");
		}
		// The loading dialog is shown after the request is queued; it is not closed anywhere in
		// this class.
		loading.show();
	}
	
	/**
	 * @description 请求详情接口
	 */
	private void postDetail() {
		// The record id is appended to the query path, and 81 is the what code the reply arrives
		// under in handlerCallBack.
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/piccMaintainRecord/query/"+id, "POST",81);
		loading.show();
	}
	
	/**
	 * @description 设置冲洗
	 * @param string
	 */
	private void flushCheck(String string, boolean bool) {
		ViewUtils.setText(flushPipeTv, string);
		// Only "是" shows the washing-liquid row; any other value, including null from a loaded
		// record, hides it.
		if("是".equals(string)){
			setHidden(true, wetLL);
		}else{
			setHidden(false, wetLL);
		}
		// With bool set to true, a stored "其他" stays displayed and no dialog opens.
		if("其他".equals(string) && !bool){
			ViewUtils.setText(flushPipeTv, "");
			DialogBiz.customOtherDialog(this, flushPipeTv);
		}
	}
	
	/**
	 * @description 接头选择
	 * @param string
	 */
	private void replacementCheck(String string, boolean bool) {
		ViewUtils.setText(replacementJointTv, string);
		// Only "非正压接头" shows the non-pressure joint type row. For example, a loaded record with
		// that value reopens the row, so unJointTv is visible again.
		if("非正压接头".equals(string)){
			setHidden(true, unjointLL);
		}else{
			setHidden(false, unjointLL);
		}
		if("其他".equals(string) && !bool){
			ViewUtils.setText(replacementJointTv, "");
			DialogBiz.customOtherDialog(this, replacementJointTv);
		}
	}
	
	/**
	 * @description 局部状况
	 * @param string
	 */
	private void localCheck(String string) {
		ViewUtils.setText(localConditionTv, string);
		// "异常" expands the hidden detail section with its arrow; every other value, including
		// null, collapses it.
		if("异常".equals(string)){
			showHidden(hiddenLL, hiddenImg, true);
		}else{
			showHidden(hiddenLL, hiddenImg, false);
		}
	}
	
	/**
	 * @description 血检测
	 * @param string
	 */
	private void bloodCheck(String string) {
		ViewUtils.setText(punctureArmSwellingTv, string);
		// Maps the pick to a panel index: "血栓" gives 1, "机械性静脉炎" 2, "感染" 3 and "其他" 4. Any other
		// string, including null, leaves the three panels as they were.
		if("血栓".equals(string)){
			setBloodBack(1);
		}else if("机械性静脉炎".equals(string)){
			setBloodBack(2);
		}else if("感染".equals(string)){
			setBloodBack(3);
		}else if("其他".equals(string)){
			// "其他" clears the text, hides all three panels through index 4, and opens the
			// free-text dialog. This path runs even when called from setView.
			ViewUtils.setText(punctureArmSwellingTv, "");
			setBloodBack(4);
			DialogBiz.customOtherDialog(this, punctureArmSwellingTv);
		}
	}
	
	/**
	 * @description 血检测结果选择中gone掉的操作
	 * @param i
	 */
	private void setBloodBack(int i) {
		// At most one of bLL, b2LL and drugLL is visible. Index 1 shows bLL, 2 shows b2LL, 3 shows
		// drugLL, and any other value hides all three.
		if(i == 1){
			bLL.setVisibility(View.VISIBLE);
			b2LL.setVisibility(View.GONE);
			drugLL.setVisibility(View.GONE);
		}else if(i == 2){
			bLL.setVisibility(View.GONE);
			b2LL.setVisibility(View.VISIBLE);
			drugLL.setVisibility(View.GONE);
		}else if(i == 3){
			bLL.setVisibility(View.GONE);
			b2LL.setVisibility(View.GONE);
			drugLL.setVisibility(View.VISIBLE);
		}else{
			bLL.setVisibility(View.GONE);
			b2LL.setVisibility(View.GONE);
			drugLL.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @description 赋值操作
	 */
	private void setView() {
		// The body section is expanded first so the restored values are visible. The check helpers
		// then run so that dependent rows match the stored choices.
		showHidden(bodyLL, bodyImg, true);
		flushCheck(picc.getFlushPipe(), true);
		replacementCheck(picc.getReplacementJoint(), true);
		localCheck(picc.getLocalCondition());
		bloodCheck(picc.getPunctureArmSwelling());
		
		// These plain setText calls come after the helpers. That is why punctureArmSwellingTv is
		// set again here: it restores the stored text if bloodCheck cleared it for "其他".
		ViewUtils.setText(maintainDateTv, picc.getMaintainDate());
		ViewUtils.setText(replacementFilmTv, picc.getReplacementFilm());
		ViewUtils.setText(wetTv, picc.getWashingLiquid());
		ViewUtils.setText(unJointTv, picc.getNonPressureJointType());
		BigDecimal bigD = picc.getFeverTemperatue();
		if(bigD != null){
			// The BigDecimal is shown through doubleValue, so a stored 38 appears as "38.0" and
			// 37.5 as "37.5". A null leaves the field as it was.
			feverTemperatueEt.setText(bigD.doubleValue() + "");
		}
		ViewUtils.setText(bloodCultureTv, picc.getBloodCulture());
		
		ViewUtils.setText(puncturePointTv, picc.getPuncturePoint());
		ViewUtils.setText(puncturePointMessureEt, picc.getPuncturePointMessure());
		ViewUtils.setText(punctureArmSwellingTv, picc.getPunctureArmSwelling());
		ViewUtils.setText(isBUltrasoundExaminationTv, picc.getIsBUltrasoundExamination());
		ViewUtils.setText(punctureArmSwellingMessureEt, picc.getPunctureArmSwellingMessure());
		ViewUtils.setText(medicationSituationEt, picc.getMedicationSituation());
		ViewUtils.setText(skinProblemTv, picc.getSkinProblem());
		ViewUtils.setText(skinProblemMessureEt, picc.getSkinProblemMessure());
		ViewUtils.setText(isBlockTubeTv, picc.getIsBlockTube());
		ViewUtils.setText(blockTubeMessureEt, picc.getBlockTubeMessure());
		
		// bigD is reused for the second numeric field, with the same null rule and doubleValue
		// formatting as the temperature.
		bigD = picc.getCatheterSkipLength();
		if(bigD != null){
			catheterSkipLengthEt.setText(bigD.doubleValue() + "");
		}
		ViewUtils.setText(catheterSkipMessureEt, picc.getCatheterSkipMessure());
		ViewUtils.setText(catheterBreakageEt, picc.getCatheterBreakage());
		ViewUtils.setText(catheterBreakageMessureEt, picc.getCatheterBreakageMessure());
	}
	
	/**
	 * @description 时间选择框
	 */
	private void showTime() {
		// A new picker view and WheelMain are built on each call, so no wheel position carries
		// over from an earlier opening.
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.nursing_timepicker, null);
		
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, with January as 0, and it is passed to initDateTimePicker
		// unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		AlertDialog dialog = new AlertDialog(this).builder().setTitle("维护日期").setView(timepickerview)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the save button writes the picked time, through the wheelMain field set at
				// the start of this call.
				ViewUtils.setText(maintainDateTv, wheelMain.getTime());
			}
		});
		dialog.show();
	}
	
}
