/*
 * Downloads a new APK from the static apkUrl on a background thread. Afterwards, on the main
 * thread, it opens the system installer and notifies the version screen. A client binds, passes
 * its callback through DownloadBinder.addCallback, then calls start. canceled is written by the
 * download and read by the main-thread step and by isCanceled; it decides whether the installer is
 * launched.
 */
package com.sydaria.nurse.android.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.raltedor.utils.Cons;
import com.sydaria.nurse.android.acts.version.VersionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class DownloadService extends Service {
	public static String apkUrl;
	private VersionActivity.ICallbackResult callback;
	private boolean canceled;

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	private void download() {
		// The file name is fixed, so each download replaces the APK saved by the previous one.
		final File apk = new File(Environment.getExternalStorageDirectory(), Cons.SAVE_APK_NAME);
		try {
			apk.getParentFile().mkdirs();
			InputStream in = new URL(apkUrl).openStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Any failure only sets canceled; the posted step below still runs, so the callback
			// still receives "finish" and the service stops itself.
			canceled = true;
		}
		// 回到主线程：打开安装界面，通知版本界面关闭
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!canceled) {
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				}
				if (callback != null) {
					callback.OnBackResult("finish");
				}
				stopSelf();
			}
		});
	}

	public class DownloadBinder extends Binder {
		public void addCallback(VersionActivity.ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}

		public void start() {
			new Thread(new Runnable() {
				public void run() {
					download();
				}
			}).start();
		}

		public boolean isCanceled() {
			return canceled;
		}
	}
}
