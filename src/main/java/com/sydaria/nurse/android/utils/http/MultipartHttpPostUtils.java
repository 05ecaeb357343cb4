/*
 * Sends a list of files in one multipart POST through AsyncHttpClient, passing a Message obtained
 * from handler and the what code to SessionHttpAsynComm.
 */
package com.sydaria.nurse.android.utils.http;

import android.os.Handler;

import com.raltedor.http.core.AsyncHttpClient;
import com.raltedor.http.core.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 多图片上传(multipart/form-data)，结果以handler的what返回
 */
public class MultipartHttpPostUtils {

	public static void uploadMultipartImages(String url, List<File> files, Handler handler, int what) {
		RequestParams params = new RequestParams();
		try {
			for (int i = 0; i < files.size(); i++) {
				params.put("file" + i, files.get(i));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		new AsyncHttpClient().post(url, params, new SessionHttpAsynComm(handler.obtainMessage(), what));
	}
}
