/*
 * Base fragment that mirrors CmonActivity's request and callback plumbing: subclasses build their
 * view in initCreateView, the framework injects into it, and GET or POST requests through
 * BaseHttpAsynImpl report back as messages on the fragment's handler. Unlike the activity, it does
 * not register with CmonApplication, so network-change callbacks are not forwarded here.
 */
package com.raltedor.base;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.CmonManager;
import com.raltedor.http.core.RequestParams;
import com.raltedor.http.impl.BaseHttpAsynImpl;
import com.raltedor.utils.Cons;
import com.raltedor.utils.NetworkUtils;
import com.raltedor.utils.ToastUtils;

/**
 * 配合Fragment过程中搭配的类
 */
public abstract class CmonFragment extends Fragment{

    /**
     * Defaults to true, so handlerSuccess, handlerFail and handlerError stay silent until a
     * subclass sets it to false.
     */
    protected boolean isHandlerCallBack = true;

    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // The status handlers run when a subclass has set isHandlerCallBack to false.
            handlerCallBack(msg);
            // handlerCallBack runs for every message whatever the flag, so with the flag false a
            // status message reaches both handlerCallBack and the matching status method.
            switch (msg.what) {
                case Cons.HTTP_OK: //访问成功的回调
                    if (!isHandlerCallBack) {
                        handlerSuccess(msg);
                    }
                    break;
                case Cons.HTTP_FAIL: //访问失败的回调
                    if (!isHandlerCallBack) {
                        handlerFail(msg);
                    }
                    break;
                case Cons.HTTP_ERR: //访问异常的回调
                    if (!isHandlerCallBack) {
                        handlerError(msg);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden, so nothing further happens.
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        // Injection receives this inflated view, so initCreateView must return the root the
        // subclass wants injected; whatever it returns, null included, is passed straight to
        // injection and then to the system.
        View view = initCreateView(inflater, container);
        CmonManager.initViewInject().injectView(this, view);
        return view;
    }

    /**
     * 使用Cmon框架的访问网络
     * @param url
     * @param methodType
     */
    protected void httpRequest(String url, String methodType) {
        httpRequest(url, null, methodType, null);
    }

    /**
     * 使用Cmon框架的访问网络
     * @param url
     * @param methodType
     * @param handlerNum
     */
    protected void httpRequest(String url, String methodType, Integer handlerNum) {
        httpRequest(url, null, methodType, handlerNum);
    }

    /**
     * 使用Cmon框架的访问网络
     * @param url
     * @param params
     * @param methodType
     */
    protected void httpRequest(String url, RequestParams params, String methodType){
        httpRequest(url, params, methodType, null);
    }

    /**
     * 使用Cmon框架的访问网络
     * @param url
     * @param params
     * @param methodType
     * @param handlerNum
     */
    protected void httpRequest(String url, RequestParams params, String methodType, Integer handlerNum) {


        // Same rules as CmonActivity: only an exact "GET" or "POST" sends a request, and anything
        // else shows a toast using getActivity() as the context.
        if (methodType == null || "".equals(methodType)) {
            ToastUtils.show(getActivity(), "请求方式：GET或者POST");
        } else {

            if (methodType.equals("GET")) {
                if(handlerNum == null) {
                    new BaseHttpAsynImpl(params, handler).getServer(url);
                } else {
                    new BaseHttpAsynImpl(params, handler).getServer(url, handlerNum);
                }
            } else if (methodType.equals("POST")) {
                if(handlerNum == null) {
                    new BaseHttpAsynImpl(params, handler).postServer(url);
                } else {
                    new BaseHttpAsynImpl(params, handler).postServer(url, handlerNum);
                }
            }  else {
                ToastUtils.show(getActivity(), "请求方式：GET或者POST");
            }
        }
    }

    /**
     * 网络是否可用
     * @return
     */
    protected boolean hasNetwork(){
        // Checks live with getActivity() as the context rather than reading the application's
        // flag.
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * 这个回调方法在后面三个方法之前被调用
     */
    protected void handlerCallBack(Message msg) {

    }

    /**
     * 访问网络请求成功
     * @param msg
     */
    protected void handlerSuccess(Message msg){}

    /**
     * 访问网络请求失败
     * @param msg
     */
    protected void handlerFail(Message msg){}

    /**
     * 请求网络出现异常
     * @param msg
     */
    protected void handlerError(Message msg){}

    /**
     * 重新加载请求网络
     */
    protected void reLoad(){}

    /**
     * 初始化Fragment的view，此方法在初始化View的ID
     * @param inflater
     * @return
     */
    public abstract View initCreateView(LayoutInflater inflater ,ViewGroup container);
}
