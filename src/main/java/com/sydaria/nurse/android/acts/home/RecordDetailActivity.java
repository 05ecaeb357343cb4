/*
 * Shows one follow-up record passed in the launching intent and saves it with an HTTP POST. When
 * the intent allows editing, the user can change its title, text, visibility level and up to three
 * photos. Each photo slot is a PhotoEntity whose state is 1 for a server image or an empty slot, 2
 * for a new local compressed file, and 0 after deletion. On save, if any slot is in state 2, every
 * slot still holding a file is uploaded first under handler codes 81–83. handlerCallBack swaps
 * each local path for the returned name and posts the record once no other slot still holds a
 * file.
 */
package com.sydaria.nurse.android.acts.home;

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
import android.view.ViewGroup;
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
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.StringUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.ArchivesDetailEntity;
import com.sydaria.nurse.android.entity.PhotoEntity;
import com.sydaria.nurse.android.entity.VersionInfo;
import com.sydaria.nurse.android.utils.ImageSave;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.utils.TakePhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

@ContentView(R.layout.nursing_user_record_detail)
public class RecordDetailActivity extends BaseActivity {
	
	@InjectView(R.id.title)
	private EditText titleEv;
	@InjectView(R.id.del_img_1)
	private TextView del1;
	@InjectView(R.id.del_img_2)
	private TextView del2;
	@InjectView(R.id.del_img_3)
	private TextView del3;
	@InjectView(R.id.record_img1)
	private ImageView publicImg;
	@InjectView(R.id.record_img2)
	private ImageView selfImg;
	@InjectView(R.id.record_img3)
	private ImageView privateImg;
	@InjectView(R.id.record_img_1)
	private ImageView img1;
	@InjectView(R.id.record_img_2)
	private ImageView img2;
	@InjectView(R.id.record_img_3)
	private ImageView img3;
	@InjectView(R.id.intro)
	private EditText introEt;
	/**
	 * Window attributes of this activity; their alpha is dimmed to 0.5 while the photo popup shows
	 * and set back to 1 when any popup button is pressed.
	 */
	private WindowManager.LayoutParams lp;
    /**
     * One entity per picture slot; mark holds the slot number 1–3, path is the server name, a
     * local file path or "", and a non-null file means an upload is still pending.
     */
    private PhotoEntity photo1;
    private PhotoEntity photo2;
    private PhotoEntity photo3;
	private String title;
	private String content;
	private PopupWindow pManage;
	private ArchivesDetailEntity entity; 
	/**
	 * Read from the intent's "canUpdate" extra; when false the text fields are disabled and every
	 * click handler except goBack does nothing.
	 */
	private boolean canUpdate = false;
	/**
	 * Value sent as followupRight: 1, 2 or 3 for the public, self and private options set by
	 * changePublic; it defaults to 1.
	 */
	private int isOpen = 1;
	private VersionInfo vi;
	/**
	 * Slot the next picked image fills: "img1" or "img2"; any other value, including "img3", goes
	 * to the third slot in addWoundImgShowAndCompress.
	 */
	private String chooseImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.record_detail);
		pManage = new PopupWindow(this);
		lp = this.getWindow().getAttributes();
		canUpdate = this.getIntent().getBooleanExtra("canUpdate", false);
		entity = (ArchivesDetailEntity) this.getIntent().getSerializableExtra("entity");
		photo1 = new PhotoEntity();
		photo2 = new PhotoEntity();
		photo3 = new PhotoEntity();
		// Must run after the three PhotoEntity objects exist, since setImagesValues writes into
		// them.
		setView();
		if(canUpdate){
			setRight(getString(R.string.save));
		} else {   
			titleEv.setEnabled(false);
			introEt.setEnabled(false);
		}
	}
	
	private void setView() {
		if(entity != null){
			titleEv.setText(entity.getTitle());
			introEt.setText(entity.getContent());
			// A stored right of 0 skips changePublic, so the icons keep their layout state and
			// isOpen stays 1.
			if(entity.getFollowupRight() != 0){
				changePublic(entity.getFollowupRight());
			}
			setImagesValues();
		}
	}

	/**
	 * Every slot ends with state 1 and a mark equal to its slot number. A non-empty image name is
	 * kept as the path and shown from the server's small-image folder. An empty one leaves the
	 * path as "", so postData sends an empty field for that slot.
	 */
	private void setImagesValues() {
		if(!StringUtils.isEmpty(entity.getFollowupImage1())){
			photo1.setPath(entity.getFollowupImage1());
			photo1.setMark(1);
			photo1.setState(1);
			imageLoader.displayImage("http://www.nursing-app.example:8080/care-media/image/simg/"+entity.getFollowupImage1(), img1);
		}else{
			photo1.setMark(1);
			photo1.setState(1);
			photo1.setPath("");
		}
		if(!StringUtils.isEmpty(entity.getFollowupImage2())){
			photo2.setPath(entity.getFollowupImage2());
			imageLoader.displayImage("http://www.nursing-app.example:8080/care-media/image/simg/"+entity.getFollowupImage2(), img2);
			photo2.setMark(2);
			photo2.setState(1);
		}else{
			photo2.setMark(2);
			photo2.setState(1);
			photo2.setPath("");
		}
		if(!StringUtils.isEmpty(entity.getFollowupImage3())){
			photo3.setPath(entity.getFollowupImage3());
			imageLoader.displayImage("http://www.nursing-app.example:8080/care-media/image/simg/"+entity.getFollowupImage3(), img3);
			photo3.setMark(3);
			photo3.setState(1);
		}else{
			photo3.setMark(3);
			photo3.setState(1);
			photo3.setPath("");
		}
		
	}

	@OnClick(R.id.ll_left)
	public void goBack(View v) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.ll_right)
	public void save(View v) {
		title = titleEv.getText().toString().trim();
		content = introEt.getText().toString().trim();
		if(canUpdate){
			// A slot in state 2 holds a new local picture, so uploads run first and postData is
			// deferred to handlerCallBack. Otherwise the record is posted at once with the
			// existing names, or "" for deleted slots.
			if(photo1.getState() == 2 || photo2.getState() == 2 || photo3.getState() == 2){
				loading.show();
				uploadImg();
			}else{
				postData(true);
			}
		}
	}
	@OnClick(R.id.record_img_1)
	public void recordImg1(View v) {
		if(canUpdate){
			chooseImg = "img1";
			initPopWindow();
		}
	}
	@OnClick(R.id.record_img_2)
	public void recordImg2(View v) {
		if(canUpdate){
			chooseImg = "img2";
			initPopWindow();
		}
	}
	@OnClick(R.id.record_img_3)
	public void recordImg3(View v) {
		if(canUpdate){
			chooseImg = "img3";
			initPopWindow();
		}
	}
	/**
	 * Resets the slot to state 0 with an empty path, so the next save posts an empty name for it.
	 * Only a slot with a uuid, set in addWoundImgShowAndCompress, owns a local compressed file,
	 * and that file is removed. The uuid and file are cleared only if the delete succeeds.
	 */
	@OnClick(R.id.del_img_1)
	public void deletePic1(View v) {
		if(canUpdate){
			photo1.setState(0);
			img1.setImageResource(R.drawable.default_order_img);
			String oldPath1 = photo1.getPath();
			photo1.setPath("");
			if(!StringUtils.isEmpty(photo1.getUuid())){
				File fileDel1 = new File(oldPath1);
				if (fileDel1.delete()) {
					photo1.setUuid(null);
					photo1.setFile(null);
				}
			}
		}
	}
	/**
	 * Same steps as deletePic1, applied to the second slot.
	 */
	@OnClick(R.id.del_img_2)
	public void deletePic2(View v) {
		if(canUpdate){
			photo2.setState(0);
			img2.setImageResource(R.drawable.default_order_img);
			String oldPath2 = photo2.getPath();
			photo2.setPath("");
			if(!StringUtils.isEmpty(photo2.getUuid())){
				File fileDel2 = new File(oldPath2);
				if (fileDel2.delete()) {
					photo2.setUuid(null);
					photo2.setFile(null);
				}
			}
		}
	}
	/**
	 * Same steps as deletePic1, applied to the third slot.
	 */
	@OnClick(R.id.del_img_3)
	public void deletePic3(View v) {
		if(canUpdate){
			photo3.setState(0);
			img3.setImageResource(R.drawable.default_order_img);
			String oldPath3 = photo3.getPath();
			photo3.setPath("");
			if(!StringUtils.isEmpty(photo3.getUuid())){
				File fileDel3 = new File(oldPath3);
				if (fileDel3.delete()) {
					photo3.setUuid(null);
					photo3.setFile(null);
				}
			}
		}
	}
	@OnClick(R.id.public_layout)
	public void publicLayout(View v) {
		if(canUpdate){
			changePublic(1);
		}
	}
	@OnClick(R.id.self_layout)
	public void selfLayout(View v) {
		if(canUpdate){
			changePublic(2);
		}
	}
	@OnClick(R.id.private_layout)
	public void privateLayout(View v) {
		if(canUpdate){
			changePublic(3);
		}
	}
	
	/**
	 * Checks exactly one of the three round icons and records the choice in isOpen. Only 1 and 2
	 * are matched exactly; every other value, such as 3 or 0, selects the private option.
	 */
	private void changePublic(int i) {
		if(i == 1){
			publicImg.setImageResource(R.drawable.round_check);
			selfImg.setImageResource(R.drawable.round_uncheck);
			privateImg.setImageResource(R.drawable.round_uncheck);
			isOpen = 1;
		}else if(i == 2){
			publicImg.setImageResource(R.drawable.round_uncheck);
			selfImg.setImageResource(R.drawable.round_check);
			privateImg.setImageResource(R.drawable.round_uncheck);
			isOpen = 2;
		}else{
			publicImg.setImageResource(R.drawable.round_uncheck);
			selfImg.setImageResource(R.drawable.round_uncheck);
			privateImg.setImageResource(R.drawable.round_check);
			isOpen = 3;
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson sj = (ServerJson) msg.obj;
		switch (msg.what) {
			case Cons.HTTP_OK:
				// A successful response hands code 773 to IntentUtils.jumpResult; an unsuccessful
				// one leaves the screen as it is.
				if(sj.isSuccess()){
					IntentUtils.jumpResult(this, 773);
				}
				break;
			// The upload for slot 1 has returned: the local compressed file is deleted, and the
			// name parsed from the response replaces the path so postData sends it. The record is
			// posted only when neither other slot still holds a file. Example: with slots 1 and 3
			// uploading, if 81 arrives first, photo3's file is still set, so nothing posts; 83
			// then finds both files null and posts.
			case 81:
				vi = JsonParseBiz.json2Bean(sj.data, VersionInfo.class);
				File fileDel = new File(photo1.getPath());
				if (fileDel.delete()) {
					photo1.setUuid(null);
					photo1.setFile(null);
				}
				photo1.setPath(vi.getName());
				if(photo2.getFile() == null && photo3.getFile() == null){
					postData(false);
				}
				break;
			// Same handling as case 81 for slot 2, posting only when slots 1 and 3 hold no file.
			case 82:
				vi = JsonParseBiz.json2Bean(sj.data, VersionInfo.class);
				File fileDel1 = new File(photo2.getPath());
				if (fileDel1.delete()) {
					photo2.setUuid(null);
					photo2.setFile(null);
				}
				photo2.setPath(vi.getName());
				if(photo1.getFile() == null && photo3.getFile() == null){
					postData(false);
				}
				break;
			// Same handling as case 81 for slot 3, posting only when slots 1 and 2 hold no file.
			case 83:
				vi = JsonParseBiz.json2Bean(sj.data, VersionInfo.class);
				File fileDel2 = new File(photo3.getPath());
				if (fileDel2.delete()) {
					photo3.setUuid(null);
					photo3.setFile(null);
				}
				photo3.setPath(vi.getName());
				if(photo1.getFile() == null && photo2.getFile() == null){
					postData(false);
				}
				break;
			}
	}
	
	/**
	 * Sends one file as a POST to the image service, tagging the response with handlerNum so
	 * handlerCallBack knows which slot to update. A FileNotFoundException is only logged, and the
	 * request is still sent.
	 */
	private void upImagePost(File targetFile, int handlerNum) {
		RequestParams rp = new RequestParams();
		try {
			rp.put("app", "mobileclinic");
			rp.put("file", targetFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		super.httpRequest("http://www.nursing-app.example:8080/care-media/image", rp, "POST", handlerNum);
		loading.show();
	}

	/**
	 * Posts every field of the record, including all three slot paths, which by now are server
	 * names or empty strings. showLoading is false when called from an upload callback, because
	 * upImagePost has already shown the loader.
	 */
	private void postData(boolean showLoading) {
		RequestParams rp = new RequestParams();
		rp.put("id", entity.getId()+"");
		rp.put("title", title);
		rp.put("content", content);
		rp.put("followupRight", isOpen+"");
		rp.put("followupImage1", photo1.getPath());
		rp.put("followupImage2", photo2.getPath());
		rp.put("followupImage3", photo3.getPath());
		super.httpRequest("http://www.nursing-app.example:8080/care-nurse/fi/updateAndSaveUpdateRecord", rp, "POST");
		if(showLoading){
			loading.show();
		}
	}
	
	/**
	 * Builds a fresh bottom popup on each call, replacing the one made in onCreate, and dims the
	 * activity. Each of its three buttons dismisses it and restores full alpha. The camera writes
	 * temp.jpg in external storage under request code 1, and the gallery pick uses request code 2;
	 * both results arrive in onActivityResult.
	 */
	private void initPopWindow(){
		View popupView = this.getLayoutInflater().inflate(R.layout.nursing_takephoto_pop, null);
		pManage = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pManage.setFocusable(true);// 确定pop可以获得焦点
		pManage.setOutsideTouchable(false);// pop以外的区域不可点击
		lp.alpha = 0.5f;
		RecordDetailActivity.this.getWindow().setAttributes(lp);
		popupView.findViewById(R.id.takepic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 定义Intent 启动相机。
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp.jpg")));
				RecordDetailActivity.this.startActivityForResult(intent, 1);
				pManage.dismiss();
				lp.alpha = 1f;
				RecordDetailActivity.this.getWindow().setAttributes(lp);
			}
		});
		popupView.findViewById(R.id.frompic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				RecordDetailActivity.this.startActivityForResult(intent, 2);
				pManage.dismiss();
				lp.alpha = 1f;
				RecordDetailActivity.this.getWindow().setAttributes(lp);
			}
		});
		popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pManage.dismiss();
				lp.alpha = 1f;
				RecordDetailActivity.this.getWindow().setAttributes(lp);
			}
		});
		pManage.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);// 显示菜单
	}

	/**
	 * Starts one upload for each slot that still holds a file, so two or three may run at the same
	 * time. Each reply comes back through handlerCallBack under 81, 82 or 83.
	 */
	private void uploadImg(){
		if(photo1.getFile() != null){
			loading.show();
			upImagePost(photo1.getFile(), 81);
		}
		if(photo2.getFile() != null){
			loading.show();
			upImagePost(photo2.getFile(), 82);
		}
		if(photo3.getFile() != null){
			loading.show();
			upImagePost(photo3.getFile(), 83);
		}
	}
	
	/**
	 * 从相册得到的url转换为SD卡中图片路径
	 */
	private String getImgPathFromUri(Uri uri) {
		// Queries the content resolver for the DATA column of the picked image. It returns null
		// when there is no cursor, no row or no such column, and onActivityResult then ignores the
		// pick.
		String res = null;
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = RecordDetailActivity.this.getContentResolver().query(uri, proj, null, null, null);
		if(cursor == null) return null;
		if(cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if(column_index >= 0) res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}
	
	/***
     * 添加创口照片, 并取小图片
     * @param file 原图文件
     */
    private void addWoundImgShowAndCompress(File file) {
 		// Decodes a reduced bitmap of the source with factor 30 through ImageSave. It saves that
 		// bitmap as a JPEG named by a new random UUID and places it in the slot chosen by
 		// chooseImg.
 		Bitmap bm = ImageSave.getSmallBitmap(file.getAbsolutePath(), 30);// 默认压缩倍数
 		String uuid = UUID.randomUUID().toString();
 		try {
 			File f = TakePhotoUtils.makeFile("wound_nurse360/takePhoto_compress");
 			File targetFile = new File(f, uuid + ".jpg");
 			ImageSave.saveBitmapFile(bm, targetFile.getAbsolutePath());
 			if(chooseImg.equals("img1")){
 				img1.setImageBitmap(bm);
 				// A previous local picture in this slot (state 2) is deleted before it is
 				// replaced, so repeated picks do not pile up compressed files. Server names in
 				// state 1 are left untouched.
 				if(!StringUtils.isEmpty(photo1.getPath()) && photo1.getState() == 2){
 					File fileDel1 = new File(photo1.getPath());
 					fileDel1.delete();
 				}
 				// State 2 together with a non-null file marks the slot for upload on the next
 				// save.
 				photo1.setState(2);
 				photo1.setUuid(uuid);
 				photo1.setMark(1);
 				photo1.setPath(targetFile.getAbsolutePath());
 				photo1.setFile(targetFile);
 			}else if(chooseImg.equals("img2")){
 				img2.setImageBitmap(bm);
 				if(!StringUtils.isEmpty(photo2.getPath()) && photo2.getState() == 2){
 					File fileDel1 = new File(photo2.getPath());
 					fileDel1.delete();
 				}
 				photo2.setState(2);
 				photo2.setUuid(uuid);
 				photo2.setMark(2);
 				photo2.setPath(targetFile.getAbsolutePath());
 				photo2.setFile(targetFile);
 			}else{
 				img3.setImageBitmap(bm);
 				if(!StringUtils.isEmpty(photo3.getPath()) && photo3.getState() == 2){
 					File fileDel1 = new File(photo3.getPath());
 					fileDel1.delete();
 				}
 				photo3.setState(2);
 				photo3.setUuid(uuid);
 				photo3.setMark(3);
 				photo3.setPath(targetFile.getAbsolutePath());
 				photo3.setFile(targetFile);
 			}
         } catch (IOException e) {
             e.printStackTrace();
         }
 	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是直接从相机获取
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The camera result is read from the fixed temp.jpg path passed as EXTRA_OUTPUT, so
			// this branch runs before the null check on data.
			File sourceFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
			addWoundImgShowAndCompress(sourceFile);
		}

		// A gallery result needs the returned URI, so a missing data intent ends handling here.
		if (data == null)return;

		// 如果是从相册中选择
		if (requestCode == 2) {
			String sourceImgPath = getImgPathFromUri(data.getData());
			if (sourceImgPath == null) return;
			File sourceFile = new File(sourceImgPath);
			addWoundImgShowAndCompress(sourceFile);
		}
	}
	
}
