/*
 * Sends GET or POST requests through one AsyncHttpClient after a network check, reusing the params
 * given at construction. Each call stores a fresh Message from the handler and hands it to a new
 * BaseHttpAsynComm, which fills and sends it. The one-argument forms use HTTP_OK as the success
 * code. With no network, the message is sent at once with the fail code and no request is made.
 */
package com.raltedor.http.impl;

import android.os.Handler;
import android.os.Message;

import com.raltedor.base.CmonApplication;
import com.raltedor.http.BaseHttpAsyn;
import com.raltedor.http.core.AsyncHttpClient;
import com.raltedor.http.core.RequestParams;
import com.raltedor.utils.Cons;
import com.raltedor.utils.NetworkUtils;
import com.raltedor.utils.ToastUtils;

/**
 * 类介绍：网络访问接口实现，负责处理网络访问<br/>
 * 
 */
public class BaseHttpAsynImpl implements BaseHttpAsyn {

    /**
     * Overwritten on every call; each response handler keeps the Message it was built with, so a
     * later call does not disturb an earlier pending one.
     */
    private Message message;
    private Handler handler;
    private AsyncHttpClient asyn;
    private RequestParams params;

    public BaseHttpAsynImpl(RequestParams params, Handler handler) {
        this.params = params;
        this.handler = handler;
        asyn = new AsyncHttpClient();
    }

    private boolean checkNetwork() {
        // 每次请求一个新的Message，发出后的Message不能再用
        message = handler.obtainMessage();
        if (!NetworkUtils.isNetworkAvailable(CmonApplication.getInstance())) {
            message.what = Cons.HTTP_FAIL;
            message.sendToTarget();
            ToastUtils.show(CmonApplication.getInstance(), "网络异常，请检查网络", 3000);
            return false;
        }
        return true;
    }

    @Override
    public void getServer(String url) {
        if (checkNetwork()) {
            asyn.get(url, params, new BaseHttpAsynComm(message, Cons.HTTP_OK));
        }
    }

    @Override
    public void getServer(String url, int handNum) {
        if (checkNetwork()) {
            asyn.get(url, params, new BaseHttpAsynComm(message, handNum));
        }
    }

    @Override
    public void postServer(String url) {
        if (checkNetwork()) {
            asyn.post(url, params, new BaseHttpAsynComm(message, Cons.HTTP_OK));
        }
    }

    @Override
    public void postServer(String url, int handNum) {
        if (checkNetwork()) {
            asyn.post(url, params, new BaseHttpAsynComm(message, handNum));
        }
    }

}
