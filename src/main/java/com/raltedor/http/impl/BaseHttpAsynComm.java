/*
 * Turns one async HTTP response into the fields of a single Android Message and sends it when the
 * request finishes. Non-empty content is parsed as JSON. If its mark flag is true, what becomes
 * the caller's code and obj the source value. A false flag or unparseable text sets the error
 * code, with the raw content in obj. A transport failure sets the fail code. The message goes out
 * only in onFinish, so the handler sees whatever the earlier callbacks wrote.
 */
package com.raltedor.http.impl;

import android.os.Message;

import com.raltedor.base.CmonApplication;
import com.raltedor.http.core.AsyncHttpResponseHandler;
import com.raltedor.utils.Cons;
import com.raltedor.utils.LogUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类介绍：网络访问接口回调，负责处理网络访问结果<br/>
 * 
 */
public class BaseHttpAsynComm extends AsyncHttpResponseHandler {
    private Message msg;
    private int handlerNum;

    public BaseHttpAsynComm(Message msg, int handlerNum) {
        this.msg = msg;
        this.handlerNum = handlerNum;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (!StringUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A missing mark key makes get throw JSONException, which the catch below turns
                // into the error code.
                boolean isSuccess = (Boolean) jsonObject.get(Cons.HTTP_MARK);
                if (isSuccess) {
                    Object object = jsonObject.get(Cons.HTTP_SOURCE);
                    msg.what = handlerNum;
                    msg.obj = object;
                } else {
                    msg.what = Cons.HTTP_ERR;
                    msg.obj = content;
                }
            } catch (JSONException e) {
                msg.what = Cons.HTTP_ERR;
                msg.obj = content;
                LogUtils.e("JSONObject Error >>> " + e);
            }
        } else {
            // Empty content leaves what and obj untouched, so the message sent in onFinish still
            // carries the values it was obtained with.
            ToastUtils.show(CmonApplication.getInstance(), "服务端无响应，请稍后尝试");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // obj is not set here, so the handler gets only the fail code.
        msg.what = Cons.HTTP_FAIL;
        ToastUtils.show(CmonApplication.getInstance(), "连接超时，请稍后尝试");
    }

    @Override
    public void onProgress(long totalSize, long currentSize, long speed) {
        super.onProgress(totalSize, currentSize, speed);
        LogUtils.e("speed: >>> " + speed);
        // Both sizes are longs, so this is integer division: 500 of 1000 bytes logs 0, and only a
        // finished transfer logs 1.
        LogUtils.e("progress: >>> " + currentSize / totalSize);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The Message came from the target handler, so this queues it there; a sent Message cannot
        // be sent again.
        msg.sendToTarget();
    }

}
