/*
 * Base activity that wires each screen into the framework: on creation it registers itself with
 * the CmonApplication and runs view injection, and it sends GET or POST requests through
 * BaseHttpAsynImpl, whose results arrive as messages on its own handler. isHandlerCallBack picks
 * the delivery path: when true every message goes only to handlerCallBack; when false the status
 * codes HTTP_OK, HTTP_FAIL and HTTP_ERR go to handlerSuccess, handlerFail and handlerError.
 * Network changes reach onConnect and onDisConnect through the application while this is its
 * current activity.
 */
package com.raltedor.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltedor.CmonManager;
import com.raltedor.http.core.RequestParams;
import com.raltedor.http.impl.BaseHttpAsynImpl;
import com.raltedor.utils.Cons;
import com.raltedor.utils.NetworkUtils;
import com.raltedor.utils.ToastUtils;

/**
 * CmonActivity 和 {@link CmonApplication}结合使用
 */
public class CmonActivity extends Activity{

    /**
     * Defaults to true, so a subclass that wants the per-status callbacks must set it to false
     * before its requests complete.
     */
    protected boolean isHandlerCallBack = true;

    /**
     * Built with the looper of the thread that constructs the activity, so the callbacks run on
     * that thread. Messages with any other what value reach only handlerCallBack, and only while
     * the flag is true.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (isHandlerCallBack) {
                handlerCallBack(msg);
            }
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
            // Returning false lets the Handler's own handleMessage run too; it is not overridden,
            // so nothing more happens.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this the activity the application forwards network-state changes to; the most
        // recently created activity replaces the previous one.
        getCmonApplication().onActivityCreated(this);
        CmonManager.initViewInject().injectView(this);
    }
	
	/**
	 * Casts unconditionally, so the manifest's application class must extend CmonApplication or
	 * this throws ClassCastException.
	 */
	protected CmonApplication getCmonApplication() {
		return ((CmonApplication)getApplication());
	}

    /**
     * An Integer is taken as a string resource id and a String as literal text; any other type,
     * null included, shows the placeholder title.
     */
    protected void setTitleText(int resId, Object content){
        TextView titleTv = (TextView)findViewById(resId);
        if(content instanceof Integer) {
            titleTv.setText((Integer)content);
        } else if(content instanceof String) {
            titleTv.setText((String)content);
        } else {
            titleTv.setText("设置标题");
        }

    }

    /**
     * Only hides the view: passing true leaves its current visibility as it is rather than making
     * it visible.
     */
    protected void setTitleLeftVisible(int resId, boolean isVisible, boolean isImageButtom) {
        if(isImageButtom) {
            ImageButton leftImg = (ImageButton) findViewById(resId);
            if(!isVisible) {
                leftImg.setVisibility(View.GONE);
            }
        } else {
            TextView leftTv = (TextView) findViewById(resId);
            if(!isVisible) {
                leftTv.setVisibility(View.GONE);
            }
        }
    }

    protected void setTitleRightText(int resId, Object content, boolean isImageButtom) {
        if(isImageButtom) {
            ImageButton rightImg = (ImageButton)findViewById(resId);
            rightImg.setVisibility(View.VISIBLE);
            // For the image variant content must be an Integer drawable id; the cast throws for
            // other types, and unboxing throws for null.
            rightImg.setImageResource((Integer)content);
        } else {
            TextView rightTv = (TextView) findViewById(resId);
            rightTv.setVisibility(View.VISIBLE);
            if(content instanceof Integer) {
                rightTv.setText((Integer) content);
            } else if(content instanceof String) {
                rightTv.setText((String)content);
            } else {
                rightTv.setText("未设置");
            }
        }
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
    protected void httpRequest(String url, RequestParams params,String methodType){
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


        // Method names match case-sensitively: "GET" and "POST" start a request, while "get" or an
        // empty string only shows a toast and sends nothing.
        if (methodType == null || "".equals(methodType)) {
            ToastUtils.show(this, "请求方式：GET或者POST");
        } else {

            if (methodType.equals("GET")) {
                // A null handlerNum selects the BaseHttpAsynImpl overload without a number;
                // otherwise the number is passed on with the request.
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
                ToastUtils.show(this, "请求方式：GET或者POST");
            }
        }
    }

    /**
     * 网络是否可用
     * @return
     */
    protected boolean hasNetwork(){
        // Queries the system on every call, independently of the application's networkAvailable
        // flag, which changes only on observer callbacks.
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * 网络恢复
     */
    protected void onConnect(NetworkUtils.netType type){}

    /**
     * 网络断开
     */
    protected void onDisConnect(){}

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
    protected void handlerFail(Message msg) {}

    /**
     * 请求网络出现异常
     * @param msg
     */
    protected void handlerError(Message msg) {}

    /**
     * 重新加载请求网络
     */
    protected void reLoad(){}
}
