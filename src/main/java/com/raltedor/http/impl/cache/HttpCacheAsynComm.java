/*
 * Collects the outcome of one asynchronous HTTP request into a caller-supplied Android Message and
 * sends it once the request ends. The success and failure callbacks only set the message's what
 * and obj fields, and onFinish sends it. The success path expects a JSON body with a boolean flag
 * and a payload field, both keyed by constants.
 */
package com.raltedor.http.impl.cache;

import android.os.Message;

import com.raltedor.CmonManager;
import com.raltedor.base.CmonApplication;
import com.raltedor.entity.HttpCacheEntity;
import com.raltedor.exception.DbException;
import com.raltedor.http.core.AsyncHttpResponseHandler;
import com.raltedor.orm.DbManager;
import com.raltedor.utils.Cons;
import com.raltedor.utils.LogUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ToastUtils;

import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCacheAsynComm extends AsyncHttpResponseHandler {

	/**
	 * Filled by the callbacks and sent in onFinish; once sent, an Android Message belongs to the
	 * handler's queue.
	 */
	private Message msg;
	private String url;
	private int handlerNum;
	private long systemTime;
	private DbManager db;

	public HttpCacheAsynComm(Message msg, String url, int handlerNum) {
		this.msg = msg;
		this.url = url;
		this.handlerNum = handlerNum;
		this.systemTime = System.currentTimeMillis();//系统当前时间
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// An empty body leaves what and obj untouched, so onFinish still sends the message with
		// the what it had when obtained.
		if(!StringUtils.isEmpty(content)){
			try {
				// A malformed body or a missing flag or payload key throws JSONException, which
				// reports HTTP_ERR with the raw content as obj.
				JSONObject jsonObject = new JSONObject(content);
				boolean isSuccess = (Boolean) jsonObject.get(Cons.HTTP_MARK);
				Object object = jsonObject.get(Cons.HTTP_SOURCE);
				if (isSuccess && object != null) {
					msg.what = handlerNum;
				} else {
					msg.what = Cons.HTTP_ERR;
				}
				// The payload is attached on both branches, so HTTP_ERR can still carry the
				// server's payload.
				msg.obj = object;
			} catch (JSONException e) {
				msg.what = Cons.HTTP_ERR;
				msg.obj = content;
				LogUtils.e("JSONObject Error >>> " + e);
			}
		}else{
			ToastUtils.show(CmonApplication.getInstance(), "服务端无响应，请稍后尝试");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Timeouts map to HTTP_FAIL and every other error to HTTP_ERR; obj is left unset.
		if (error instanceof TimeoutException) {
			msg.what = Cons.HTTP_FAIL;
		} else {
			msg.what = Cons.HTTP_ERR;
		}
	}

	@Override
	public void onProgress(long totalSize, long currentSize, long speed) {
		super.onProgress(totalSize, currentSize, speed);
		LogUtils.e("speed: >>> " + speed);
		LogUtils.e("progress: >>> " + (currentSize / totalSize));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after success or failure, so this is where the message is dispatched.
		msg.sendToTarget();
	}

	/**
	 * 查询缓存内容
	 */
	@SuppressWarnings("unused")
	private void selectDB(){
		try {
			db = CmonManager.getDb(new DbManager.DaoConfig());

			HttpCacheEntity hce = db.selector(HttpCacheEntity.class).where("actionPath", "=", url).findFirst();
			if(hce != null){
				//如果缓存存在
				long millisecond = systemTime - hce.getLastAccess();//接口查询时间与存储时进行date换算，计算毫秒数差值
				if(millisecond < (1000L*60L*30L-10000L)){
					//如果没有超过时限30分钟，则使用缓存数据，减去10s的取值进行局部性用户体验优化，避免缓存过期延迟
					msg.what = Cons.HTTP_FAIL;
					msg.obj = hce.getJsonContent();
					msg.sendToTarget();
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
