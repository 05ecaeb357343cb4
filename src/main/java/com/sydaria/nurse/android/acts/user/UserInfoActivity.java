/*
 * Loads the signed-in nurse's account, shows it for editing, and saves the edited birthday, mail
 * and intro. Each reply ends in handlerCallBack, keyed by msg.what: HTTP_OK fills the views from
 * the loaded user, 886 from the confirm dialog sends the update, and 82, the update's code, leaves
 * the screen. Changing the avatar is a chain: the camera (1) or the gallery (2) feeds the crop
 * activity (3). The cropped bitmap is uploaded as a file (reply 81), and its returned name is
 * attached to the account (reply 83), then cached and shown. Both popups dim the window through
 * the shared lp field.
 */
package com.sydaria.nurse.android.acts.user;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import com.raltedor.utils.PreferencesUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.HXBiz;
import com.sydaria.nurse.android.entity.UserEntity;
import com.sydaria.nurse.android.utils.ImageSave;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.RoundImageView;
import com.sydaria.nurse.android.views.dialog.AlertDialog;
import com.sydaria.nurse.android.wheelview.ScreenInfo;
import com.sydaria.nurse.android.wheelview.WheelMain;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

/**
 * 编辑用户信息
 */
@ContentView(R.layout.nursing_userinfo_update)
public class UserInfoActivity extends BaseActivity {
	@InjectView(R.id.nameText)
	private TextView name;
	@InjectView(R.id.genderText)
	private TextView gender;
	@InjectView(R.id.areaText)
	private TextView area;
	@InjectView(R.id.hsptText)
	private TextView hspt;
	@InjectView(R.id.birthText)
	private TextView birthEt;
	@InjectView(R.id.mobileText)
	private TextView mobile;
	@InjectView(R.id.mailText)
	private EditText mailEt;
	@InjectView(R.id.introText)
	private EditText introEt;

	@InjectView(R.id.zxingImg)
	private ImageView zxingImg; // 二维码图片

	/**
	 * Window attributes are read once in onCreate. Each popup lowers alpha to 0.5 to dim the
	 * screen, and each of its closing buttons sets alpha back to 1.
	 */
	private WindowManager.LayoutParams lp;

	private RoundImageView image;
	// 弹出popWindow
	private PopupWindow pop;
	private UserEntity user;
	/**
	 * Holds the file name from upload reply 81 and stays null until an upload completes; while it
	 * is null, toSaveUser sends the loaded user's avatar id instead.
	 */
	private String picName;
	/**
	 * These fields hold the trimmed editor values, copied in toSaveUser just before sending.
	 */
	private String birth;
	private String mail;
	private String intro;

	private WheelMain wheelMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.user_info_title);
		setRight(R.drawable.rightbtn_okay);
		image = (RoundImageView) findViewById(R.id.userImg);
		// lp must be set here before any popup can open, because both popups write alpha into it.
		lp = getWindow().getAttributes();
		postData();
	}

	@OnClick(R.id.backBtn)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	public void onBackPressed() {// 返回更改
		IntentUtils.jumpResult(this, 780);
	}

	@OnClick(R.id.confirmBtn)
	public void saveUser(View btn) {
		// Passes handler and 886 to the dialog; handlerCallBack maps what 886 to toSaveUser, so
		// the save request is sent only through that message.
		DialogBiz.customDialog(this, false, R.string.save_sure, handler, 886);
	}

	@OnClick(R.id.imageBtn)
	public void goTakePhoto(View btn) {
		initPhotoPopWindow();
	}

	@OnClick(R.id.zxingImg)
	public void popZxingImage(View btn) {
		initZxingPopWindow();
	}

	@OnClick(R.id.birthSetBtn)
	public void setBirth(View btn) {
		showTime();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;

		switch (msg.what) {
		case Cons.HTTP_OK: {
			// HTTP_OK here is the reply to postData's account request, since the other requests
			// pass their own codes.
			user = JsonParseBiz.json2Bean(json.data, UserEntity.class);
			setView();
			break;
		}
		case 886:
			toSaveUser();
			break;
		case 82:
			toJump();
			break;
		case 83:
			toSetImage();
			break;
		case 81: {
			// The upload reply's name field is the stored file name, later sent as fileId and
			// avatarFileId and used in the image URL.
			UserEntity userr = JsonParseBiz.json2Bean(json.data, UserEntity.class);
			picName = userr.getName();
			toChangeHead();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 个人详细信息请求服务
	 */
	private void postData() {
		super.httpRequest("http://api.example:8080/care-nurse/nurse/account/" + getNurseId(), "GET");
		loading.show();
	}

	private void setView() {
		// 加载头像
		imageLoader.displayImage("http://api.example:8080/care-media/image/simg/" + user.getAvatarFileId(), image);
		// 获取二维码图片
		String qrCode = PreferencesUtils.getString(this, "client_zxing", "");
		// The QR code id is cached only when nothing is cached yet; later loads keep the earlier
		// value even if the server returns a different one.
		if (qrCode == null || "".equals(qrCode)) {
			PreferencesUtils.put(this, "client_zxing", user.getQrCode());
		}
		imageLoader.displayImage("http://api.example:8080/care-media/image/simg/" + user.getQrCode(), zxingImg);

		ViewUtils.setText(mobile, user.getMobile(), "");
		ViewUtils.setText(hspt, user.getHospitalName(), "");
		ViewUtils.setText(area, user.getWardName(), "");
		ViewUtils.setText(name, user.getName(), "");
		// 用户性别：FEMALE 为女，其余为男
		String s = (user.getSex() == null) ? "" : (user.getSex().equals("FEMALE") ? "女" : "男");
		ViewUtils.setText(gender, s, "");
		ViewUtils.setText(birthEt, user.getBirthday(), "");
		ViewUtils.setText(mailEt, user.getMail(), "");
		ViewUtils.setText(introEt, user.getIntro(), "");
	}

	private void initZxingPopWindow() {
		View popupView = getLayoutInflater().inflate(R.layout.nursing_zxing_pop, null);
		// The popup fills the screen so the enlarged QR image can be shown, and a tap on that
		// image closes it.
		pop = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		Window window = getWindow();
		// 设置背景颜色变暗
		lp.alpha = 0.5f;
		window.setAttributes(lp);

		// 显示二维码，点击关闭
		imageLoader.displayImage("http://api.example:8080/care-media/image/simg/" + user.getQrCode(),
				(ImageView) popupView.findViewById(R.id.zxingImg));
		popupView.findViewById(R.id.zxingImg).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		pop.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
	}

	private void initPhotoPopWindow() {
		View popupView = getLayoutInflater().inflate(R.layout.nursing_takephoto_pop, null);
		pop = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		Window window = getWindow();
		// 设置背景颜色变暗
		lp.alpha = 0.5f;
		window.setAttributes(lp);
		// 拍照
		popupView.findViewById(R.id.takepic).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to temp.jpg on external storage, and onActivityResult reads
				// the same path for request code 1, so the two names must match.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, 1);
				pop.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// 选择系统图片
		popupView.findViewById(R.id.frompic).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
				pop.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// 取消
		popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		pop.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
	}

	/** 处理拍照、相册选择和裁剪的返回结果 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel at any stage (camera, gallery or crop) ends the chain with nothing uploaded.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// The camera result is read from the temp file, not from data, which is why this check
		// comes before the null-data return.
		if (requestCode == 1) {// 拍照取得的小图
			File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
			startPhotoZoom(Uri.fromFile(picture));
		}

		if (data == null) {
			return;
		}

		if (requestCode == 2) {// 相册选择的大图
			// The gallery Uri is turned into a file path through the media provider when possible.
			String sourceImgPath = getImgPathFromUri(data.getData());
			// 图库没有给出文件路径时，直接裁剪它给的 Uri
			startPhotoZoom(sourceImgPath == null ? data.getData() : Uri.fromFile(new File(sourceImgPath)));
		}
		// 取得裁剪后的图片
		else if (requestCode == 3 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The name ends with the nurse id; for example, nurse id 12 gives
				// woundnurse_user12.
				String fileName = "woundnurse_user" + getNurseId();
				// The bitmap arrives inline in the extras because startPhotoZoom sets return-data
				// to true.
				Bitmap photo = extras.getParcelable("data");
				HXBiz.updateHead(photo);
				File file = ImageSave.saveImgFile(this, photo, fileName);
				RequestParams params = new RequestParams();
				try {
					params.put("app", "mobileclinic");
					params.put("file", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Reply 81 lands in handlerCallBack, which takes the stored name and calls
				// toChangeHead.
				super.httpRequest("http://api.example:8080/care-media/image", params, "POST", 81);
				loading.show();
			}
		}
	}

	// 裁剪图片方法实现
	private void startPhotoZoom(Uri uri) {
		// The crop result comes back to onActivityResult as request code 3, which takes the
		// cropped bitmap and uploads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 根据Uri获取图片路径
	 */
	private String getImgPathFromUri(Uri uri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the DATA column and returns null when the query fails, there is no row or the
		// column is absent; the caller then crops the original Uri.
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) return null;
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0) res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	/**
	 * 图片上传成功，更改头像
	 */
	private void toChangeHead() {
		// Runs after upload reply 81; this second request attaches the uploaded file to the nurse
		// account and answers with 83.
		CustomCenterToast.show(this, R.string.upheard_success, Cons.TOAST_SHORT);

		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("fileId", picName);
		super.httpRequest("http://api.example:8080/care-nurse/nurse/account/avatar/upload", params, "POST", 83);
	}

	/**
	 * 设置头像
	 */
	private void toSetImage() {
		// picName is cached as client_header, and the avatar view is reloaded with it.
		PreferencesUtils.putString(this, "client_header", picName);
		imageLoader.displayImage("http://api.example:8080/care-media/image/simg/" + picName, image);
	}

	/**
	 * 提示对话框，设置生日
	 */
	private void showTime() {
		// 时间选择器
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.nursing_timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();

		// The picker starts on today's date. Calendar.MONTH is zero-based (January is 0) and is
		// passed unchanged to initDateTimePicker.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);

		final AlertDialog dialog = new AlertDialog(this).builder().setTitle("您的生日").setView(timepickerview)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		// Saving only writes the chosen date into birthEt; it reaches the server when the user
		// confirms and toSaveUser reads the field.
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.setText(birthEt, wheelMain.getTime(), "");
			}
		});
		dialog.show();
	}

	/**
	 * 保存用户信息请求
	 */
	private void toSaveUser() {
		birth = birthEt.getText().toString().trim();
		mail = mailEt.getText().toString().trim();
		intro = introEt.getText().toString().trim();

		RequestParams params = new RequestParams();
		// Name, sex, hospital and ward are sent back unchanged from the loaded user; only
		// birthday, mail, intro and possibly the avatar come from this screen.
		params.put("id", user.getId() + "");
		params.put("avatarFileId", picName != null ? picName : user.getAvatarFileId());
		params.put("name", user.getName());
		params.put("sex", user.getSex());
		params.put("mail", mail);
		params.put("birthday", birth);
		params.put("hospitalId", user.getHospitalId() + "");
		params.put("wardId", user.getWardId() + "");
		params.put("wardName", user.getWardName());
		params.put("intro", intro);

		super.httpRequest("http://api.example:8080/care-nurse/nurse/account/update", params, "POST", 82);
	}

	/**
	 * 保存用户信息成功，返回并且关闭界面
	 */
	private void toJump() {
		// Passes 774 to jumpResult, whereas back navigation passes 780.
		IntentUtils.jumpResult(this, 774);
	}
}
