/*
 * Shows a full-width popup with camera, gallery and cancel buttons, all routed to onClick. The
 * camera button picks a new jpg path, keeps it in path and starts the system capture intent with
 * request code 1. The host activity's onActivityResult must therefore read getPath() to find the
 * photo. The gallery button starts AllImageItemActivity as a plain start with no result, so any
 * choice made there reaches the app by some other route.
 */
package com.sydaria.nurse.photo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sydaria.nurse.R;
import com.sydaria.nurse.photo.activity.AllImageItemActivity;

import java.io.File;
import java.util.UUID;

/**
 * 添加图片：拍照或从相册选择。拍照结果以请求码1回到activity。
 * 包装PopupWindow：调用方传入泛型的findViewById结果，只留View参数的showAtLocation
 */
public class MultiImagePopupWindow implements View.OnClickListener {

	private Activity mActivity;
	private PopupWindow window;
	private String path;

	public MultiImagePopupWindow(Activity activity, View parent) {
		mActivity = activity;
		View v = LayoutInflater.from(activity).inflate(R.layout.multi_image_popupwindow, (ViewGroup) parent, false);
		// The last argument makes the popup focusable, and setOutsideTouchable lets touches
		// outside the content reach the window.
		window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		window.setOutsideTouchable(true);
		v.findViewById(R.id.cameraBt).setOnClickListener(this);
		v.findViewById(R.id.photoBt).setOnClickListener(this);
		v.findViewById(R.id.cancelBt).setOnClickListener(this);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	/** 拍照保存的路径 */
	public String getPath() {
		// Null until the camera button has been tapped, and replaced on each later camera tap, so
		// the host must read it before the next tap.
		return path;
	}

	@Override
	public void onClick(View v) {
		// Every button closes the popup first, cancel included, which then falls through to
		// default and does nothing more.
		window.dismiss();
		switch (v.getId()) {
		case R.id.cameraBt:
			// A random UUID name per tap means a second photo goes to a new file instead of
			// overwriting the first.
			path = new File(FileUtils.getDirFile("takePhoto"), UUID.randomUUID() + ".jpg").getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
			// Request code 1 is the only link between this click and the host's result handling.
			mActivity.startActivityForResult(intent, 1);
			break;
		case R.id.photoBt:
			mActivity.startActivity(new Intent(mActivity, AllImageItemActivity.class));
			break;
		default:
			break;
		}
	}
}
