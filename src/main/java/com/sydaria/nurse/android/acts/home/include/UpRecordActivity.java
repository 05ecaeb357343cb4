/*
 * Runs a screen for adding a follow-up record. The user enters a title and content, picks one of
 * three visibility levels, and attaches up to three photos from the camera or the gallery. Each
 * photo is shrunk, saved as a JPEG named by a random UUID, and tracked in imgPathMap under that
 * UUID, with one UUID field per image slot. On save, the photos upload one at a time: each reply
 * in handlerCallBack stores the returned name and starts the next upload, and after the last one
 * the record itself is posted with those names. onDestroy deletes any compressed files still
 * tracked.
 */
package com.sydaria.nurse.android.acts.home.include;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.VersionInfo;
import com.sydaria.nurse.android.utils.ImageSave;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.utils.TakePhotoUtils;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

@ContentView(R.layout.nursing_user_archives_uprecord)
public class UpRecordActivity extends BaseActivity {

	@InjectView(R.id.record_title)
	private EditText titleEv;
	@InjectView(R.id.record_desc)
	private EditText descEv;
	@InjectView(R.id.record_date)
	private TextView dateTv;

	@InjectView(R.id.record_img_1)
	private ImageView img1;
	@InjectView(R.id.record_img_2)
	private ImageView img2;
	@InjectView(R.id.record_img_3)
	private ImageView img3;
	
	@InjectView(R.id.record_img1)
	private ImageView publicImg;
	@InjectView(R.id.record_img2)
	private ImageView selfImg;
	@InjectView(R.id.record_img3)
	private ImageView privateImg;
	/**
	 * Visibility level sent as followupRight, either 1, 2 or 3. It starts at 1, is set by the
	 * three layout clicks and is shown by changeBg.
	 */
	private int isOpen = 1;
	
	private String title;
	private String content;
	
	/**
	 * Names returned by the server for the uploaded photos, filled in upload order by
	 * handlerCallBack; any that were not uploaded are still null when postData sends them.
	 */
	private String followupImage1;
	private String followupImage2;
	private String followupImage3;
	
	private VersionInfo vi;
	private String recordId;

	/**
	 * Photo-source popup, replaced by a new instance on each initPopWindow call; lp is the
	 * window's own attribute object, whose alpha dims the screen to 0.5 while the popup shows and
	 * goes back to 1 when an option is tapped.
	 */
	private PopupWindow pManage;
	private WindowManager.LayoutParams lp;

	/**
	 * Paths of the files to upload, rebuilt from imgPathMap by uploadImg; its size tells
	 * handlerCallBack how many uploads to chain.
	 */
	private List<String> imgPathArray = new ArrayList<String>();
	/**
	 * Maps each slot's UUID to its compressed JPEG path. As a LinkedHashMap it keeps insertion
	 * order, so photos upload in the order they were added, not by slot: replacing slot 1 after
	 * filling slot 2 makes slot 1's new photo the second upload.
	 */
	private LinkedHashMap<String, String> imgPathMap = new LinkedHashMap<String, String>();

	/**
	 * UUID of the photo now in each slot, or null when the slot is empty; it is the key into
	 * imgPathMap.
	 */
	private String uuid1;
	private String uuid2;
	private String uuid3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBaseTitle(getResources().getString(R.string.upFile));
		setRight(getString(R.string.save));
		dateTv.setText(DateUtils.getDateEN());
		// Record this follow-up belongs to, sent unchanged as recordId.
		recordId = getIntent().getStringExtra("recordId");
		pManage = new PopupWindow(this);
		lp = getWindow().getAttributes();
	}
	
	@OnClick(R.id.act_base_left_btn)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, Cons.BACKPRESS);
	}
	
	/**
	 * Save button. Both trimmed fields must be non-empty, or a toast is shown and nothing is sent.
	 * With no tracked photos the record is posted at once; otherwise the upload chain runs first
	 * and posts the record at its end.
	 */
	@OnClick(R.id.act_base_right_btn)
	public void rightBtn(View btn){
		title = titleEv.getText().toString().trim();
		content = descEv.getText().toString().trim();
		if(title.equals("") || content.equals("")){
			CustomCenterToast.show(UpRecordActivity.this, R.string.title_empty, Cons.TOAST_MIDDLE);
			return;
		}
		if(imgPathMap.size() == 0){
			postData(true);
		}else{
			loading.show();
			uploadImg();
		}
	}
	
	@OnClick(R.id.v1)
	public void chooseImg1(View btn){
		chooseImg = "img1";
		initPopWindow();
	}
	
	@OnClick(R.id.v2)
	public void chooseImg2(View btn){
		chooseImg = "img2";
		initPopWindow();
	}
	
	@OnClick(R.id.v3)
	public void chooseImg3(View btn){
		chooseImg = "img3";
		initPopWindow();
	}
	
	
	/**
	 * Resets slot 1 to the placeholder and deletes its compressed file. The map entry is removed
	 * only if the delete succeeds, but the slot's UUID is cleared either way. The other two delete
	 * handlers do the same for their slots.
	 */
	@OnClick(R.id.record_del_1)
	public void delImg1(View btn){
		img1.setImageResource(R.drawable.default_order_img);
		if (uuid1 != null){
			File file = new File(imgPathMap.get(uuid1));			
			if (file.delete()){
				imgPathMap.remove(uuid1);								
			}
			uuid1 = null;
		}
	}
	
	@OnClick(R.id.record_del_2)
	public void delImg2(View btn){
		img2.setImageResource(R.drawable.default_order_img);
		if (uuid2 != null){			
			File file = new File(imgPathMap.get(uuid2));
			if (file.delete()){
				imgPathMap.remove(uuid2);								
			}
			uuid2 = null;
		}
	}
	
	@OnClick(R.id.record_del_3)
	public void delImg3(View btn){
		img3.setImageResource(R.drawable.default_order_img);
		if (uuid3 != null){
			File file = new File(imgPathMap.get(uuid3));
			if (file.delete()){
				imgPathMap.remove(uuid3);								
			}
			uuid3 = null;
		}	
	}
	
	@OnClick(R.id.public_layout)
	public void publicLayout(View btn){
		isOpen = 1;
		changeBg();
	}
	
	@OnClick(R.id.self_layout)
	public void selfLayout(View btn){
		isOpen = 2;
		changeBg();
	}
	
	@OnClick(R.id.private_layout)
	public void privateLayout(View btn){
		isOpen = 3;
		changeBg();
	}
	
	/**
	 * Checks exactly one of the three marks; any value other than 1 or 2 marks the private option.
	 */
	private void changeBg(){
		if(isOpen == 1){
			publicImg.setImageResource(R.drawable.round_check);
			selfImg.setImageResource(R.drawable.round_uncheck);
			privateImg.setImageResource(R.drawable.round_uncheck);
		}else if(isOpen == 2){
			publicImg.setImageResource(R.drawable.round_uncheck);
			selfImg.setImageResource(R.drawable.round_check);
			privateImg.setImageResource(R.drawable.round_uncheck);
		}else{
			publicImg.setImageResource(R.drawable.round_uncheck);
			selfImg.setImageResource(R.drawable.round_uncheck);
			privateImg.setImageResource(R.drawable.round_check);
		}
	}
	
	/**
	 * Drives the sequential upload. Cases 81, 82 and 83 match the codes upImagePost passes for the
	 * first, second and third file. Each case parses the reply into VersionInfo and keeps its
	 * name, then either posts the record once the count in imgPathArray is reached or uploads the
	 * next file. With two photos: 81 stores name 1, and since the size is not 1, files[1] goes out
	 * with 82; 82 stores name 2, the size is 2, so postData runs.
	 */
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson)msg.obj;		
		switch (msg.what) {
		case 81:
			vi = JsonParseBiz.json2Bean(json.data, VersionInfo.class);
			followupImage1 = vi.getName();
			if(imgPathArray.size() == 1){
				postData(false);
			}else{				
				upImagePost(files[1],82);
			}
			
			break;
		case 82:
			vi = JsonParseBiz.json2Bean(json.data, VersionInfo.class);
			followupImage2 = vi.getName();
			if(imgPathArray.size() == 2){
				postData(false);
			}else{				
				upImagePost(files[2],83);
			}
			
			break;
		case 83:
			vi = JsonParseBiz.json2Bean(json.data, VersionInfo.class);
			followupImage3 = vi.getName();
			postData(false);
			break;
		// Reply to the record post; only a successful one returns RESULTCODE2 and closes the
		// screen.
		case Cons.HTTP_OK:
			if (json.isSuccess()){
				IntentUtils.jumpResult(this,Cons.RESULTCODE2);
			}
			break;
		}
	}
	
	/**
	 * Uploads one file as form data, and postnum becomes the message code handlerCallBack switches
	 * on. If the file can't be opened, the stack trace is printed and the request is still sent
	 * without the file.
	 */
	private void upImagePost(File file, int postnum){
		RequestParams params = new RequestParams();
		try {
			params.put("app", "mobileclinic");
			params.put("file",file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		super.httpRequest("http://nurse-server.example:8080/care-media/image", params, "POST", postnum);
	}
	
	
	/**
	 * Posts the record with the current fields. followupType is always 1, and followupRight is
	 * isOpen as text. isShow is true only on the no-photo path, because the upload path has
	 * already shown the loading view.
	 */
	private void postData(boolean isShow) {
		RequestParams params = new RequestParams();
		params.put("recordId", recordId);
		params.put("title", title);
		params.put("content", content);
		params.put("nurseId", getNurseId());
		params.put("followupType", "1");
		params.put("followupRight", isOpen+"");
		params.put("followupImage1", followupImage1);
		params.put("followupImage2", followupImage2);
		params.put("followupImage3", followupImage3);
		super.httpRequest("http://nurse-server.example:8080/care-nurse/fi/nurseAddFollowupInfo", params, "POST");
		if (isShow){
			loading.show();
		}
	}

	/************************************** 添加伤口相关图片 ***************************************/
	private String chooseImg;
	/**
	 * Dims the window and shows a bottom popup with camera, gallery and cancel options. The camera
	 * writes its picture to temp.jpg on external storage under request code 1, and the gallery
	 * uses code 2. chooseImg, set before this call, decides which slot the result fills.
	 */
	private void initPopWindow() {

		View popupView = getLayoutInflater().inflate(
				R.layout.nursing_takephoto_pop, null);
		pManage = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pManage.setFocusable(true);
		pManage.setOutsideTouchable(false);
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popupView.findViewById(R.id.takepic).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"temp.jpg")));
						startActivityForResult(intent, 1);
						pManage.dismiss();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});

		popupView.findViewById(R.id.frompic).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, 2);
						pManage.dismiss();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});

		popupView.findViewById(R.id.cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						pManage.dismiss();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});

		pManage.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Copies the map's paths in insertion order into imgPathArray and files, then starts the chain
	 * with files[0] and code 81; nothing is sent when the map is empty.
	 */
	private void uploadImg() {
		imgPathArray.clear();
		Iterator<String> it = imgPathMap.keySet().iterator();
		while (it.hasNext()) {
			imgPathArray.add(imgPathMap.get(it.next()));
		}
		files = new File[imgPathArray.size()];
		for (int i = 0; i < files.length; i++) {
			files[i] = new File(imgPathArray.get(i));
		}
		if (imgPathArray.size() != 0) {
			loading.show();
			upImagePost(files[0], 81);
		} 
	}
	
	/**
	 * Turns a gallery URI into a file path through the MediaStore data column; returns null if the
	 * query gives no cursor, no row or no such column.
	 */
	private String getImgPathFromUri(Uri uri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) return null;
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0) res = cursor.getString(column_index);
		}
		cursor.close();
		return res;

	}

	/**
	 * Shows a downscaled bitmap of the photo in the slot named by chooseImg, where any value other
	 * than img1 or img2 means slot 3. It deletes that slot's previous compressed file, gives the
	 * slot a new UUID and saves the bitmap as that UUID plus .jpg in the compress folder. On an
	 * IOException the slot still gets its new UUID but no map entry.
	 */
	private void addWoundImgShowAndCompress(File file) {
		String uuid;
		Bitmap bm = ImageSave.getSmallBitmap(file.getAbsolutePath(), 30);
		if (chooseImg.equals("img1")) {
			img1.setImageBitmap(bm);
			if (uuid1 != null) delCurrImg(uuid1);
			uuid1 = UUID.randomUUID().toString();
			uuid = uuid1;
		} else if (chooseImg.equals("img2")) {
			img2.setImageBitmap(bm);
			if (uuid2 != null) delCurrImg(uuid2);
			uuid2 = UUID.randomUUID().toString();
			uuid = uuid2;
		} else {
			img3.setImageBitmap(bm);
			if (uuid3 != null) delCurrImg(uuid3);
			uuid3 = UUID.randomUUID().toString();
			uuid = uuid3;
		}
		try {			
			File dir = TakePhotoUtils.makeFile("wound_nurse360/takePhoto_compress");
			File targetFile = new File(dir,
					uuid + ".jpg");
			ImageSave.saveBitmapFile(bm, targetFile.getAbsolutePath());
			imgPathMap.put(uuid, targetFile.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the file for this uuid and drops its map entry only when the delete succeeds.
	 */
	public void delCurrImg(String uuid) {		
		File file = new File(imgPathMap.get(uuid));
		if (file.delete()) {
			imgPathMap.remove(uuid);
		}
	}
	
	/**
	 * Deletes the compressed file of each filled slot so none are left after the screen closes.
	 */
	private void clearAllCache() {		
		if (uuid1 != null) {
			delCurrImg(uuid1);
		}
		if (uuid2 != null) {
			delCurrImg(uuid2);
		}
		if (uuid3 != null) {
			delCurrImg(uuid3);
		}
	}
	
	@Override
	protected void onDestroy() {
		clearAllCache();
		super.onDestroy();
	}
	
	/**
	 * Code 1 with RESULT_OK reads the camera's temp.jpg, and a cancelled camera result does
	 * nothing. Code 2 with data resolves the gallery item and returns early if no path is found.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File sourceFile;
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 来自相机的图像
			sourceFile = new File(Environment.getExternalStorageDirectory() + "/"
					+ "temp.jpg");
			addWoundImgShowAndCompress(sourceFile);
		}
		if (data != null) {
			// 来自相册的图像
			if (requestCode == 2) {
				String sourceImgPath = getImgPathFromUri(data.getData());
				if (sourceImgPath == null) return;
				sourceFile = new File(sourceImgPath);
				addWoundImgShowAndCompress(sourceFile);
			}
		}
	}
	
	/**
	 * Files in upload order, built by uploadImg and indexed by handlerCallBack.
	 */
	private File[] files;
}
