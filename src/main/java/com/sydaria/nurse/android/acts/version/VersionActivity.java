/*
 * Shows the version info passed in the "update" extra and, on the update click, starts and binds
 * DownloadService for that extra's URL. Once bound, the connection registers a callback and tells
 * the binder to start. The callback finishes the screen when it receives "finish". isDestroy stays
 * true until the first onStop, so toUpdate and onNewIntent start the service only before the
 * screen has been stopped. onDestroy unbinds if still bound and stops the service when the binder
 * reports a cancel.
 */
package com.sydaria.nurse.android.acts.version;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.AppCheckUtil;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.AppApplication;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.VersionInfo;
import com.sydaria.nurse.android.service.DownloadService;

@ContentView(R.layout.nursing_version)
public class VersionActivity extends BaseActivity {

	@InjectView(R.id.version)
	private TextView versionTv;

	@InjectView(R.id.changeLog)
	private TextView logTv;

	@InjectView(R.id.appinfo)
	private TextView appinfo;

	private DownloadService.DownloadBinder binder;
	/**
	 * isDestroy starts true and is cleared in onStop; isBinded tracks the connection so onDestroy
	 * only unbinds a bound service.
	 */
	private boolean isDestroy = true, isBinded;
	private VersionInfo update;
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast relies on DownloadService returning its DownloadBinder from onBind.
			binder = (DownloadService.DownloadBinder) service;
			isBinded = true;

			binder.addCallback(callback);
			binder.start();

		}
	};

	private AppApplication mApp;
	private ICallbackResult callback = new ICallbackResult() {
		@Override
		public void OnBackResult(Object result) {
			if ("finish".equals(result)) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.version_title);
		setLeftVisible(false);

		mApp = (AppApplication) getApplication();

		if (getIntent() != null) {
			update = (VersionInfo) getIntent().getSerializableExtra("update");

			// The change log falls back to a placeholder text when empty.
			ViewUtils.setText(logTv, update.getChangeLog(), "暂无");
			ViewUtils.setText(versionTv, update.getVersion());
			ViewUtils.setText(appinfo, getString(R.string.app_name) + " V "+ AppCheckUtil.getVersionName(VersionActivity.this));
		}
	}

	@OnClick(R.id.update)
	public void toUpdate(View btn) {
		mApp.setDownload(true);
		// The download URL goes through a static field on DownloadService, set before the service
		// is started here.
		DownloadService.apkUrl = update.getUrl();

		if (isDestroy && mApp.isDownload()) {
			Intent it = new Intent(this, DownloadService.class);
			startService(it);
			bindService(it, conn, BIND_AUTO_CREATE);
		}

		// The screen closes right after requesting the service; a started service keeps running
		// after its binding ends.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (isDestroy && mApp.isDownload()) {
			Intent it = new Intent(this, DownloadService.class);
			startService(it);
			bindService(it, conn, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isDestroy = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBinded) {
			unbindService(conn);
		}

		// Stops the service only if the binder reports the download as cancelled; otherwise it is
		// left running after unbinding.
		if (binder != null && binder.isCanceled()) {
			Intent it = new Intent(this, DownloadService.class);
			stopService(it);
		}
	}

	/**
	 * Callback handed to the download binder; "finish" is the only result acted on here.
	 */
	public interface ICallbackResult {
		void OnBackResult(Object result);
	}
}
