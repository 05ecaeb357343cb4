/*
 * Creates or edits a PICC patient record: the nurse fills in patient, puncture and catheter
 * fields, picks a primary nurse and public nurses, and posts everything to the care-nurse service.
 * In edit mode onCreate requests the record by id. The reply comes back through handlerCallBack
 * with code 81, and setView and setUpdatePublic then fill the form. List dialogs report a choice
 * through the same handler with codes 887 to 891, while the date picker writes straight into its
 * TextView. The chosen nurses live in static state on DocListEntity, a primary object and a public
 * map. setActionParams reads that state at save time, the galleries are redrawn from it when
 * another screen returns result 771 or 772, and onDestroy clears it.
 */
package com.sydaria.nurse.android.acts.picc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.raltedor.utils.PreferencesUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.order.add.select.SelectHsptActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AddPatientBiz;
import com.sydaria.nurse.android.biz.AddProBiz;
import com.sydaria.nurse.android.biz.AlertBiz;
import com.sydaria.nurse.android.biz.HandBiz;
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.entity.DocListEntity;
import com.sydaria.nurse.android.entity.PatientPiccRecord;
import com.sydaria.nurse.android.entity.PiccNurseEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.RoundImageView;
import com.sydaria.nurse.android.views.dialog.AlertDialog;
import com.sydaria.nurse.android.wheelview.ScreenInfo;
import com.sydaria.nurse.android.wheelview.WheelMain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate uses waitLL right after super.onCreate, so the view injection declared on these fields
 * must be done by then.
 */
@ContentView(R.layout.nursing_picc_patient)
public class PiccPatientActivity extends BaseActivity {
	
    @InjectView(R.id.nameEdit)  
    private EditText nameEt;
    @InjectView(R.id.gender_img)  
    private Button genderBtn;
    @InjectView(R.id.genderText)  
    private TextView genderTv;
    @InjectView(R.id.majorImg)  
    private RoundImageView majorImg;
    @InjectView(R.id.majorName)  
    private TextView majorTv;
    @InjectView(R.id.ageText)  
    private TextView ageTv;
    @InjectView(R.id.hsptEdit)  
    private EditText hsptEt;
    @InjectView(R.id.puncture_noEdit)  
    private EditText punctureNoEt;
    @InjectView(R.id.puncture_dateText)  
    private TextView punctureDateTv;
    @InjectView(R.id.puncture_typeText)  
    private TextView punctureTypeTv;
    @InjectView(R.id.puncture_handText)  
    private TextView punctureHandTv;
    @InjectView(R.id.puncture_staticText)  
    private TextView punctureStaticTv;
    @InjectView(R.id.puncture_lengthEdit)  
    private EditText punctureLengthEt;
    @InjectView(R.id.puncture_wlengthEdit)  
    private EditText punctureWlengthEt;
    @InjectView(R.id.puncture_hiplineEdit)  
    private EditText punctureHiplineEt;
    @InjectView(R.id.puncture_positionEdit)  
    private EditText puncturePositionEt;
    @InjectView(R.id.puncture_hsptEdit)  
    private EditText punctureHsptEt;
    @InjectView(R.id.puncture_nameEdit)  
    private EditText punctureNameEt;
    @InjectView(R.id.catheter_type)  
    private TextView catheterTypeTv;
    @InjectView(R.id.catheter_no)  
    private TextView catheterNoTv;
    @InjectView(R.id.catheter_fromEdit)  
    private EditText catheterFromEt;
    @InjectView(R.id.puncture_codeEdit)  
    private EditText catheterCodeEt;
    @InjectView(R.id.otherEdit)  
    private EditText otherEt;
    @InjectView(R.id.hiddenImg)  
    private ImageView hiddenImg;
    @InjectView(R.id.hiddenLL)  
    private LinearLayout hiddenLL;	
    @InjectView(R.id.waitLL)  
    private LinearLayout waitLL;	
    @InjectView(R.id.commNurseImageLayout)  
    private LinearLayout defaultImg;
    @InjectView(R.id.introText)  
    private EditText introEt;
    
    /**
     * Posted as the sex parameter, and only changeGender writes it, so a form whose gender is
     * never toggled or loaded posts "0".
     */
    private String sex = "0"; //男0 女1
    private boolean isFeale;  //true-女
	/**
	 * Option lists for the five bottom list dialogs. setPrimary fills them through
	 * AddProBiz.initData.
	 */
	private List<String> punctureTypeList;
	private List<String> punctureHandList;
	private List<String> punctureStaticList;
	private List<String> catheterTypeList;
	private List<String> catheterNoList;
	/**
	 * Read from the intent. It chooses the title, whether the record is loaded, which endpoint
	 * save posts to, the result code on success, and whether id is posted.
	 */
	private boolean isUpdate;
	/**
	 * Record id from the intent. It goes into the query URL and is posted as id on update.
	 */
	private String id;
	/**
	 * Set from the code-81 reply. setView and setUpdatePublic read the form values and members
	 * from it.
	 */
	private PatientPiccRecord picc;
	private WheelMain wheelMain;
	/**
	 * Captured from the form in save just before validation, then read by setActionParams.
	 */
	private String name;
	private String age;
	private String hosPatientNo;
	private String outPatientNo;
	private String clinicalDiagnosis;
	/**
	 * Assigned by setPublicImages and setWaitImages. mGallery stays null until the first call,
	 * which is why setPublicImage checks it.
	 */
	private LinearLayout mGallery;
	private LinearLayout wGallery;
	/**
	 * Last converted length strings. setActionParams overwrites one only when its box is
	 * non-empty, so an empty box posts the previous value, which starts as "".
	 */
	private String firstIntoBodyLength = "";
	private String outBodyLength = "";
	private String armLength = "";
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRight(getString(R.string.save));
        // In edit mode the record is fetched asynchronously, so its reply arrives after setPrimary
        // below has run and can replace the primary nurse that setPrimary sets.
        if (null != getIntent()) { 
        	id = getIntent().getStringExtra("id");
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
            if(isUpdate){
            	setBaseTitle(R.string.picc_update_title);
            	getPatient();
            }else{
            	// When adding there is no loaded member with requestStatus 0 to show, so this area
            	// is hidden. In edit mode setWaitImages fills its waitSure gallery.
            	waitLL.setVisibility(View.GONE);
            	setBaseTitle(R.string.picc_add_title);
            }
        }
        
        setPrimary();
    }
    
    private void setPrimary(){
    	punctureTypeList = new ArrayList<String>();
    	punctureHandList = new ArrayList<String>();
    	punctureStaticList = new ArrayList<String>();
    	catheterTypeList = new ArrayList<String>();
    	catheterNoList = new ArrayList<String>();
    	
    	// In edit mode the header image and name come from the loaded record's primary member in
    	// setUpdatePublic instead.
    	if(!isUpdate){
    		ImageLoaderBiz.loaderImage(imageLoader, "http://www.nurse-host.example:8080/care-media/image/simg/"
    				+ PreferencesUtils.getString(PiccPatientActivity.this, "client_header"),
		            majorImg, R.drawable.default_doctor);
		    ViewUtils.setText(majorTv, PreferencesUtils.getString(PiccPatientActivity.this, "client_nick"));
    	}

        // Defaults the primary nurse to the signed-in nurse, so setActionParams has a createBy id
        // even if none is chosen. Integer.valueOf throws NumberFormatException unless getNurseId()
        // returns a decimal integer string.
        DocListEntity primaryDoc = new DocListEntity(PreferencesUtils.getString(PiccPatientActivity.this, "client_header"), getNickName(), Integer.valueOf(getNurseId()), true);
        DocListEntity.setPrimaryObj(primaryDoc);
	    
	    //默认数据
	    AddProBiz.initData(punctureTypeList, punctureHandList, punctureStaticList, catheterTypeList, catheterNoList);
    	
    }
    
    @OnClick(R.id.goback_button)
	public void goBack(View btn) {
	    // Leaves with result code 24 through IntentUtils.jumpResult without posting anything.
	    IntentUtils.jumpResult(PiccPatientActivity.this, 24);
	}
	
    @OnClick(R.id.normal_button)
	public void save(View btn) {
    	name = ViewUtils.getViewValue(nameEt);
		age = ViewUtils.getViewValue(ageTv);
		hosPatientNo = ViewUtils.getViewValue(hsptEt);
		outPatientNo = ViewUtils.getViewValue(punctureNoEt);
		clinicalDiagnosis = ViewUtils.getViewValue(introEt);
		
		// Only a passing check posts. The outcome arrives in handlerCallBack as Cons.HTTP_OK, and
		// the same flag picks the result code there.
		boolean canContinue = AddProBiz.checkPostData(PiccPatientActivity.this,name,age,hosPatientNo,outPatientNo,clinicalDiagnosis);
		if(canContinue){
			if(isUpdate){
				super.httpRequest("http://www.nurse-host.example:8080/care-nurse/patientPiccRecord/updatePatientPiccRecord", setActionParams(), "POST");
			}else{
				super.httpRequest("http://www.nurse-host.example:8080/care-nurse/patientPiccRecord/save", setActionParams(), "POST");
			}
			loading.show();
		}
	}
    
    @OnClick(R.id.gender_img)
	public void changeGender(View btn) {
		changeGender();
	}
    
    @OnClick(R.id.hiddenText)
	public void showHidden(View btn) {
		// Toggles the optional section and swaps the arrow icon to match, starting from whatever
		// visibility the layout gives it.
		if(hiddenLL.getVisibility() == View.GONE ){
			hiddenImg.setImageResource(R.drawable.down_arrows);
			hiddenLL.setVisibility(View.VISIBLE);
		}else{
			hiddenImg.setImageResource(R.drawable.right_graw);
			hiddenLL.setVisibility(View.GONE);
		}
	}
    
    @OnClick(R.id.simple_layout_datepick)
	public void inputDate(View btn) {
    	showTime("PICC置入日期", punctureDateTv);
	}
    
    @OnClick(R.id.puncture_typeText)
	public void punctureTypeText(View btn) {
    	// Each list dialog gets its own message code, which handlerCallBack maps back to the
    	// TextView to fill. For example, a choice from punctureHandList arrives with what 888 and
    	// lands in punctureHandTv.
    	AlertBiz.bottomListDialog(PiccPatientActivity.this, "请选择穿刺方式", punctureTypeList, handler, 887);
	}
    @OnClick(R.id.puncture_handText)
	public void punctureHandText(View btn) {
    	AlertBiz.bottomListDialog(PiccPatientActivity.this, "请选择穿刺手臂", punctureHandList, handler, 888);
	}
    @OnClick(R.id.puncture_staticText)
	public void punctureStaticText(View btn) {
    	AlertBiz.bottomListDialog(PiccPatientActivity.this, "请选择穿刺静脉", punctureStaticList, handler, 889);
	}
    @OnClick(R.id.catheter_type)
	public void catheterType(View btn) {
    	AlertBiz.bottomListDialog(PiccPatientActivity.this, "请选择导管类型", catheterTypeList, handler, 890);
	}
    @OnClick(R.id.catheter_no)
	public void catheterNo(View btn) {
    	AlertBiz.bottomListDialog(PiccPatientActivity.this, "请选择导管型号", catheterNoList, handler, 891);
	}
    
    @OnClick(R.id.c_shezhi)
	public void changePrimary(View btn) {
    	// Sets the shared flag that jump and setPublicImage read. In add mode this only sets the
    	// flag and does not open the selection screen.
    	AddPatientBiz.isPrimary = true;
    	if(isUpdate){
    		jump();
    	}
	}
    
    @OnClick(R.id.c_shezhi1)
	public void changePublic(View btn) {
    	AddPatientBiz.isPrimary = false;
    	// Clearing the flag means jump sends no isPrimary extra, and on return setPublicImage
    	// redraws the galleries instead of clearing the public list.
    	jump();
	}
    
    @OnClick(R.id.ageText)
	public void selectAge(View btn) {
    	showTime("请输入出生日期", ageTv);
	}
    
    /**
     * The branch is chosen by isFeale before it flips, so the UI and sex always move to the
     * opposite of the stored state. Starting from the defaults (isFeale false), one tap shows the
     * female label, sets sex to "1" and leaves isFeale true.
     */
    private void changeGender(){
		if(isFeale){
			genderBtn.setBackgroundResource(R.drawable.sex_male);
			genderTv.setText("男");
			sex = "0";
		}else{
			genderBtn.setBackgroundResource(R.drawable.sex_female);
			genderTv.setText("女");
			sex = "1";
		}
		isFeale = !isFeale;
	}
    
    /**
     * setPrimaryMan must run first, so in add mode the primary object is reset from preferences
     * before the selection screen opens.
     */
    private void jump(){
    	setPrimaryMan();	
    	Intent intent = new Intent(this, SelectHsptActivity.class);
	    if (AddPatientBiz.isPrimary) {
	    	intent.putExtra("isPrimary", true);
	    }
	    // onActivityResult checks only the result codes 771 and 772, not this request code.
	    startActivityForResult(intent, 661);
    }
    
    /**
     * In add mode it rebuilds the primary nurse from the client_header, client_nick and client_id
     * preferences with the three-argument constructor. In edit mode the primary nurse from the
     * loaded record is kept.
     */
    private void setPrimaryMan(){
    	if(!isUpdate){
    		String hearder = PreferencesUtils.getString(PiccPatientActivity.this, "client_header");
	        String nick = PreferencesUtils.getString(PiccPatientActivity.this, "client_nick");
	        String id = PreferencesUtils.getString(PiccPatientActivity.this, "client_id");
        	DocListEntity primaryDoc = new DocListEntity(hearder, nick, Integer.valueOf(id));
        	DocListEntity.setPrimaryObj(primaryDoc);
    	}
    }
    
    private void setView(){
    	ViewUtils.setText(nameEt, picc.getPatientPiccRecord().getName());
    	// isFeale is set to the opposite of the stored sex, and changeGender then flips it back.
    	// For sex 0: isFeale becomes true, changeGender shows the male icon and label, sets sex to
    	// "0" and leaves isFeale false, which matches a later toggle.
    	if(picc.getPatientPiccRecord().getSex() == 0){
    		isFeale = true;
    		ViewUtils.setText(genderTv, "男");
    	}else{
    		isFeale = false;
    		ViewUtils.setText(genderTv, "女");
    	}
    	changeGender();
    	ViewUtils.setText(ageTv, picc.getPatientPiccRecord().getBirthday());
    	ViewUtils.setText(hsptEt, picc.getPatientPiccRecord().getHosPatientNo());
    	ViewUtils.setText(punctureNoEt, picc.getPatientPiccRecord().getOutPatientNo());
    	ViewUtils.setText(introEt, picc.getPatientPiccRecord().getClinicalDiagnosis());
    	ViewUtils.setText(punctureDateTv, picc.getPatientPiccRecord().getInputDate());
    	ViewUtils.setText(punctureTypeTv, picc.getPatientPiccRecord().getPunctureType());
    	ViewUtils.setText(punctureHandTv, picc.getPatientPiccRecord().getPunctureArm());
    	ViewUtils.setText(punctureStaticTv, picc.getPatientPiccRecord().getPunctureVein());
		BigDecimal dec1 = picc.getPatientPiccRecord().getFirstIntoBodyLength();
    	BigDecimal dec2 = picc.getPatientPiccRecord().getOutBodyLength();
    	BigDecimal dec3 = picc.getPatientPiccRecord().getArmLength();
    	// Null lengths leave the box untouched. Otherwise doubleValue is shown, so a stored 40
    	// appears as "40.0".
    	if(dec1 != null){
    		punctureLengthEt.setText(dec1.doubleValue()+"");
    	}
    	if(dec2 != null){
    		punctureWlengthEt.setText(dec2.doubleValue()+"");
    	}
    	if(dec3 != null){
    		punctureHiplineEt.setText(dec3.doubleValue()+"");
    	}
    	ViewUtils.setText(puncturePositionEt, picc.getPatientPiccRecord().getPiccCatheterEndSize()+"");
    	ViewUtils.setText(punctureHsptEt, picc.getPatientPiccRecord().getPiercerHospitalName());
    	ViewUtils.setText(punctureNameEt, picc.getPatientPiccRecord().getPiercerName());
    	ViewUtils.setText(catheterTypeTv, picc.getPatientPiccRecord().getCatheterType());
    	ViewUtils.setText(catheterNoTv, picc.getPatientPiccRecord().getCatheterModel());
    	ViewUtils.setText(catheterFromEt, picc.getPatientPiccRecord().getCatheterProducer());
    	ViewUtils.setText(catheterCodeEt, picc.getPatientPiccRecord().getBarCode());
    	ViewUtils.setText(otherEt, picc.getPatientPiccRecord().getOther());
    	
        setUpdatePublic();
    }
    
    private void setUpdatePublic(){
    	Map<String, DocListEntity> publicDoc = new HashMap<String, DocListEntity>();
    	// Exactly one member marked "YES" is expected to become the primary nurse. If several are
    	// marked, the last one wins. Every other member goes into the public map, keyed by its
    	// nurse id as a string and keeping its requestStatus.
    	for(PiccNurseEntity nurse : picc.getPatientNursingMember()){
    		if("YES".equals(nurse.getIsPrimary())){
    			DocListEntity primaryNurse = new DocListEntity(nurse.getAvatarFileId(), nurse.getName(), nurse.getNurseId());
    		    // This replaces the default primary nurse that setPrimary set in onCreate, and the
    		    // header shows this nurse's avatar and name.
    		    DocListEntity.setPrimaryObj(primaryNurse);
    		    ImageLoaderBiz.loaderImage(imageLoader, "http://www.nurse-host.example:8080/care-media/image/simg/"+nurse.getAvatarFileId(),
        	            majorImg, R.drawable.default_doctor);
    	        ViewUtils.setText(majorTv, nurse.getName());
    		}else{
    			DocListEntity nurseDoc = new DocListEntity(nurse.getAvatarFileId(), nurse.getName(), nurse.getNurseId(), nurse.getRequestStatus());
    			publicDoc.put(nurse.getNurseId()+"", nurseDoc);
    		}
    	}
    	// An empty map is not stored, so a record with only a primary member leaves the public
    	// list as it was.
    	if(publicDoc.size() > 0){
    		DocListEntity.setPublicDocList(publicDoc);
    		// 刷新公共
    	    setPublicImages();
    	    setWaitImages();
    	}
    }

    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
    	// super.handlerCallBack runs first for every message. This switch handles only the
    	// list-dialog codes, 886, the save reply and the load reply, and msg.obj is cast according
    	// to the code.
    	switch (msg.what) {
            case 886:
                ViewUtils.setText(ageTv, (String) msg.obj);
                break;
    		case 887:
                ViewUtils.setText(punctureTypeTv, (String) msg.obj);
                break;
    		case 888:
                ViewUtils.setText(punctureHandTv, (String) msg.obj);
                break;
    		case 889:
                ViewUtils.setText(punctureStaticTv, (String) msg.obj);
                break;
    		case 890:
                ViewUtils.setText(catheterTypeTv, (String) msg.obj);
                break;
    		case 891:
                ViewUtils.setText(catheterNoTv, (String) msg.obj);
                break;
    		// A save reply with null data neither leaves the screen nor reports anything here.
    		// Otherwise the result is 775 after an update and 773 after an add.
    		case Cons.HTTP_OK:
                ServerJson json = (ServerJson) msg.obj; 
                if(json.data != null){
	                if(isUpdate){
	                	IntentUtils.jumpResult(PiccPatientActivity.this, 775);
	                }else{
	                    IntentUtils.jumpResult(PiccPatientActivity.this, 773);
	                }
                }
    			break;
    		// The reply to getPatient. The form is filled only when both the parsed record and its
    		// nested patient record are present.
    		case 81:
                ServerJson data = (ServerJson) msg.obj;
	    		picc = JsonParseBiz.json2Bean(data.data, PatientPiccRecord.class);
	            if(null != picc && null != picc.getPatientPiccRecord()){
	            	setView();
	            }
                break;
        }
    }
    
    /**
     * Reads the name, age, hospital and outpatient numbers and diagnosis that save captured, plus
     * the current values of the remaining views and the shared DocListEntity state. It must
     * therefore run after save fills those fields.
     */
    private RequestParams setActionParams(){
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("sex", sex);
		params.put("birthday", age);
		params.put("hosPatientNo", hosPatientNo);
		params.put("outPatientNo", outPatientNo);
		params.put("clinicalDiagnosis", clinicalDiagnosis);
		params.put("inputDate", ViewUtils.getViewValue(punctureDateTv));
		params.put("punctureType", ViewUtils.getViewValue(punctureTypeTv));
		params.put("punctureArm", ViewUtils.getViewValue(punctureHandTv));
		params.put("punctureVein", ViewUtils.getViewValue(punctureStaticTv));
		// Each length is converted by HandBiz.changeBig with argument 1 only when its box has
		// text, and that result's string form is posted.
		if(!StringUtils.isEmpty(ViewUtils.getViewValue(punctureLengthEt))){
			firstIntoBodyLength = HandBiz.changeBig(ViewUtils.getViewValue(punctureLengthEt), 1).toString();
		}
		if(!StringUtils.isEmpty(ViewUtils.getViewValue(punctureWlengthEt))){
			outBodyLength = HandBiz.changeBig(ViewUtils.getViewValue(punctureWlengthEt), 1).toString();
		}
		if(!StringUtils.isEmpty(ViewUtils.getViewValue(punctureHiplineEt))){
			armLength = HandBiz.changeBig(ViewUtils.getViewValue(punctureHiplineEt), 1).toString();
		}
		params.put("firstIntoBodyLength", firstIntoBodyLength);
		params.put("outBodyLength", outBodyLength);
		params.put("piccCatheterEndSize", ViewUtils.getViewValue(puncturePositionEt));
		params.put("armLength", armLength);
		params.put("piercerHospitalName", ViewUtils.getViewValue(punctureHsptEt));
		params.put("piercerName", ViewUtils.getViewValue(punctureNameEt));
		params.put("catheterModel", ViewUtils.getViewValue(catheterNoTv));
		params.put("catheterType", ViewUtils.getViewValue(catheterTypeTv));
		params.put("catheterProducer", ViewUtils.getViewValue(catheterFromEt));
		params.put("other", ViewUtils.getViewValue(otherEt));
		params.put("recordType", "2");
		// nurseMembers starts with the primary id and appends each public map key after a comma.
		// For example, primary 12 with public keys "5" and "9" posts "12,5,9", with the public ids
		// in the map's iteration order.
		String docs = DocListEntity.getPrimaryObj().getId()+"";
		params.put("createBy", DocListEntity.getPrimaryObj().getId()+"");
		for(Map.Entry<String, DocListEntity> doc : DocListEntity.getPublicDocList().entrySet()){
			docs = docs + "," + doc.getKey();
		}
		params.put("nurseMembers", docs);
		// Only updates carry the record id, and the server endpoint already differs between add
		// and update in save.
		if(isUpdate){
			params.put("id", id);
		}
		return params;
	}
    
    private void getPatient(){
    	// Passes 81 as the message code, which handlerCallBack uses to parse and show the record.
    	super.httpRequest("http://www.nurse-host.example:8080/care-nurse/patientPiccRecord/query/"+id, "POST", 81);
		loading.show();
    }
    
    /**
     * 
     * 公共设置 & 等待
     */
    private void setPublicImages(){
    	// Rebuilds the gallery from scratch each time, so repeated calls don't duplicate items.
    	mGallery = (LinearLayout) findViewById(R.id.id_gallery);
    	mGallery.removeAllViews();
    	for(final Map.Entry<String, DocListEntity> doc : DocListEntity.getPublicDocList().entrySet()){
    		// Only members with requestStatus 1 go here. Status 0 members are drawn by
    		// setWaitImages, and other statuses are not shown at all.
    		if(doc.getValue().getRequestStatus() == 1){
	    		View view = LayoutInflater.from(this).inflate(R.layout.nursing_doc_item,
	    				mGallery, false);
		        RoundImageView img = (RoundImageView) view.findViewById(R.id.userImg);
		        ImageButton delImg = (ImageButton) view.findViewById(R.id.delBtn);
		        TextView nameTv = (TextView) view.findViewById(R.id.userName);
	    		ImageLoaderBiz.loaderImage(imageLoader, "http://www.nurse-host.example:8080/care-media/image/simg/"+doc.getValue().getAvatarFileId(), img, R.drawable.default_doctor);
	    		nameTv.setText(doc.getValue().getName());
	    		mGallery.addView(view);
	    		
	    		// The delete handler removes the entry under getId() as a string. This relies on
	    		// that id matching the key under which setUpdatePublic stored the entry, the nurse
	    		// id.
	    		final String nurseId = doc.getValue().getId()+"";
	    		delImg.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                // Dropping the entry from the shared map removes that nurse from the
		                // nurseMembers list that the next save posts, and the button's parent, the
		                // inflated item, is removed from the gallery.
		                DocListEntity.getPublicDocList().remove(nurseId);
		                mGallery.removeView((View)v.getParent());
		                mGallery.invalidate();
		            }
		       });
    		}
    	}
    }
    private void setWaitImages(){
    	wGallery = (LinearLayout) findViewById(R.id.waitSure);
    	wGallery.removeAllViews();
    	for(final Map.Entry<String, DocListEntity> doc : DocListEntity.getPublicDocList().entrySet()){
    		// Members still at requestStatus 0 are listed read-only, so their delete button is
    		// hidden.
    		if(doc.getValue().getRequestStatus() == 0){
	    		View view = LayoutInflater.from(this).inflate(R.layout.nursing_doc_item,
	    				wGallery, false);
		        RoundImageView img = (RoundImageView) view.findViewById(R.id.userImg);
		        ImageButton delImg = (ImageButton) view.findViewById(R.id.delBtn);
		        TextView nameTv = (TextView) view.findViewById(R.id.userName);
		        
		        delImg.setVisibility(View.GONE);
	    		ImageLoaderBiz.loaderImage(imageLoader, "http://www.nurse-host.example:8080/care-media/image/simg/"+doc.getValue().getAvatarFileId(), img, R.drawable.default_doctor);
	    		nameTv.setText(doc.getValue().getName());
	    		wGallery.addView(view);
    		}
    	}
    }
    
    /**
     * Runs when another screen returns 771 or 772. If a primary nurse was being chosen, the header
     * is refreshed and the public list is emptied, so the redraws leave both galleries empty.
     * Otherwise both galleries are redrawn from the current public list.
     */
    private void setPublicImage(){
    	if(AddPatientBiz.isPrimary){
    		ImageLoaderBiz.loaderImage(imageLoader, "http://www.nurse-host.example:8080/care-media/image/simg/"+
    				DocListEntity.getPrimaryObj().getAvatarFileId() , majorImg,
		            R.drawable.default_doctor);
		    ViewUtils.setText(majorTv, DocListEntity.getPrimaryObj().getName());
    		
    		if (DocListEntity.getPublicDocList() != null) {
    			DocListEntity.getPublicDocList().clear();
    			setPublicImages();
    			setWaitImages();
    			if (null != mGallery) {
    				mGallery.removeAllViews();
    			}
    		}
    	}else{
    		if (DocListEntity.getPublicDocList() != null) {
    			setPublicImages();
    			setWaitImages();
    		}
    	}
    }
    
    /**
     * wheelMain is a field, so each call replaces it. The positive button reads it when clicked.
     */
    private void showTime(String title,final TextView tv){
    	View timepickerview = LayoutInflater.from(this).inflate(
    			R.layout.nursing_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();// 获取屏幕高度
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // The picker starts on today's date, using the zero-based Calendar month.
        wheelMain.initDateTimePicker(year, month, day);
        final AlertDialog dialog = new AlertDialog(this)
                .builder().setTitle(title)
                .setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

        dialog.setPositiveButton("保存", new View.OnClickListener() {
        	
            @Override
            public void onClick(View v) {
            	// Writes the picked value into whichever TextView the caller passed, either the
            	// puncture date or the age view. The negative button does nothing beyond closing.
            	ViewUtils.setText(tv, wheelMain.getTime());
            }

        });
        dialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// The galleries are refreshed on these two result codes only, whatever the request code
		// was.
		if(resultCode == 771 || resultCode == 772){
			setPublicImage();
		}
    }
    
    @Override
    protected void onDestroy() {
    	// The primary and public selections are static, so they are cleared here to stop them
    	// carrying over into the next screen that uses DocListEntity.
    	DocListEntity.setPrimaryObj(null);
    	DocListEntity.setPublicDocList(null);
    	super.onDestroy();
    }
}
