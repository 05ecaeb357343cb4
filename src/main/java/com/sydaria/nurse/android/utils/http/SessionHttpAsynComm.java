/*
 * Turns an asynchronous HTTP JSON reply into fields of a Message bound for a Handler. A reply with
 * success true sets what to handlerNum and obj to the parsed ServerJson. A reply with success
 * false sets what to HTTP_ERR and obj to a ServerJson holding the error text. Subclasses override
 * the empty hook methods to react to results. The Message is sent only in onFinish, after the
 * other callbacks have filled it.
 */
package com.sydaria.nurse.android.utils.http;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.raltedor.base.CmonApplication;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.AsyncHttpResponseHandler;
import com.raltedor.utils.Cons;
import com.raltedor.utils.LogUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ToastUtils;
import com.sydaria.nurse.android.views.CustomCenterToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionHttpAsynComm extends AsyncHttpResponseHandler  { 
    
	private Message msg;
	/**
	 * Used as msg.what only when the reply reports success.
	 */
	private int handlerNum;
    
	public SessionHttpAsynComm(Message msg,int handlerNum) {
		this.msg = msg;
		this.handlerNum = handlerNum;

	}
	


	public void successResult(ServerJson sj) {
		
	}
	
	public void errorResult(Object obj) {
		
	}
	
	public void failureResult() {
		
	}
	
	public void progressResult(long totalSize, long currentSize, long speed) {
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override  
    public void onSuccess(int statusCode, String content) {  
        super.onSuccess(statusCode, content);  
        if(  !StringUtils.isEmpty(content)) {  
            
            try {  
            	JSONObject jsonObject = new JSONObject(content);  
            	// "success" must be a JSON boolean. A missing key throws JSONException, which is
            	// caught and printed, leaving msg.what and msg.obj unchanged.
            	boolean isSuccess =(Boolean) jsonObject.get("success");
            	if(isSuccess) {
            		msg.what = handlerNum;
            		ServerJson json =JSON.parseObject(content, ServerJson.class);
            		successResult(json);
            		msg.obj = json;
            	}else {
            		msg.what = Cons.HTTP_ERR;
            		// errMsg may be a string or an object. When it is an object, the String cast
            		// throws and the catch branch reads it instead. For example,
            		// {"errorCode":9003,"errorMessage":"x"} passes 9003 to errorResult and stores
            		// "9003x".
            		try {
            			String errMsg=(String)jsonObject.get("errMsg");
            			errorResult(errMsg);
            			
            			ServerJson json = new ServerJson();
            			json.setErrMsg(errMsg);
            			msg.obj = json;
            		}catch (Exception e) {
            			JSONObject object = (JSONObject)jsonObject.get("errMsg");
            			String errorMessage=(String)object.get("errorMessage");
            			int errorCode =(Integer) object.get("errorCode");
            			errorResult(errorCode);
            			ServerJson json = new ServerJson();
            			json.setErrMsg(errorCode+errorMessage);
            			msg.obj = json;
					}
            	}
            } catch (JSONException e) {
				
				e.printStackTrace();
			}
            
        }else {
        	// An empty reply sets no fields, but onFinish still sends msg.
        	CustomCenterToast.show(CmonApplication.getInstance(), "服务端无响应，请稍后尝试");
        }  
       
    }
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		msg.what = Cons.HTTP_FAIL;
		ToastUtils.show(CmonApplication.getInstance(), "连接超时，请稍后尝试");
		failureResult();
	}
	@Override
	public void onProgress(long totalSize, long currentSize, long speed) {
		super.onProgress(totalSize, currentSize, speed);
		LogUtils.e("speed: >>> "+speed);
		// Long integer division gives 0 until currentSize reaches totalSize. A totalSize of zero
		// throws ArithmeticException.
		LogUtils.e("progress: >>> "+currentSize / totalSize);
		progressResult(totalSize, currentSize, speed);
	}
	
	
	
	@Override
	public void onFinish() {
		super.onFinish();
		// A Message can be sent only once, so each handler instance delivers a single result.
		msg.sendToTarget();
		
		
	}
}
