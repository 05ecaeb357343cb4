/*
 * Common base for screens: it prepares an image loader and a loading dialog that outside touches
 * don't close, builds GET or POST requests through SessionHttpAsynImpl, and handles the inherited
 * callback by dismissing that dialog. It also fills the title bar, reads login, nickname and nurse
 * id from preferences, and toggles a no-network overlay whose button opens wireless settings or
 * calls reLoad. The overlay is driven by httpRequest, handlerCallBack and the connect and
 * disconnect hooks, and needs baseLL, wifiLL and wifiBtn in the screen's layout.
 */
package com.sydaria.nurse.android.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.raltedor.base.CmonActivity;
import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.Cons;
import com.raltedor.utils.NetworkUtils;
import com.raltedor.utils.PreferencesUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ToastUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.android.utils.http.SessionHttpAsynImpl;
import com.sydaria.nurse.android.views.LoadingDialog;

/**
 * 活动基础类
 */
public class BaseActivity extends CmonActivity {

	protected ImageButton left;
	/**
	 * Read once when the activity is constructed, so AppApplication.init must have set mApp before
	 * any screen is created.
	 */
	protected AppApplication mApp = AppApplication.getAppInstance();

	protected ImageLoader imageLoader;
	/**
	 * Points at the most recently created screen; onCreate overwrites it each time.
	 */
	protected static BaseActivity base;
	
	protected LoadingDialog loading;
	
	protected LinearLayout net;
	protected LinearLayout wifi;
	protected Button wifiBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		loading = new LoadingDialog(this);
		loading.setCanceledOnTouchOutside(false);
		base = this;
	}
	
	/**
	 * If no screen has been created yet, this builds a bare BaseActivity that never ran onCreate,
	 * so its loading dialog and image loader are null.
	 */
	public static BaseActivity getInstance() {
		if (base == null) {
			base = new BaseActivity();
		}
		return base;
	}

	public ImageLoader getImageLoader(){
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	/**
	 * callback result
	 * 
	 * @param msg
	 */
	@Override
	protected void handlerCallBack(Message msg) {
		
		// Every result, success or failure, first closes the loading dialog.
		if(loading.isShowing()){
			loading.dismiss();
		}
		

		// Codes below 881 carry a ServerJson in obj; a null one returns before the failure check
		// below.
		if (msg.what < 881) {
			ServerJson json = (ServerJson) msg.obj;
			if (json == null)
				return;


		}

		// A failed request shows the overlay in retry mode, so its button calls reLoad.
		if (msg.what == Cons.HTTP_FAIL) {
			setNetStateLayoutVisible(true, false);
		}
	}

	public void setLeftVisible(boolean isVisible){
		left = (ImageButton) findViewById(R.id.title_back);
		if (isVisible) {
			left.setVisibility(View.VISIBLE);
		} else {
			left.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置标题栏左按钮
	 * 
	 * @param obj
	 */
	public void setLeft(Object obj) {
		left = (ImageButton) findViewById(R.id.title_back);
		if (obj instanceof Integer) {
			left.setImageResource((Integer) obj);
		}
	}

	/**
	 * 设置title文本
	 * 
	 * @param obj
	 */
	public void setBaseTitle(Object obj) {
		super.setTitleText(R.id.titleText, obj);
	}
	
	/**
	 * 设置标题栏右按钮(文字或图片)
	 * 
	 * @param obj
	 */
	public void setRight(Object obj) {
		// An Integer is an image for img_right; anything else is cast to String for rightText, so
		// any other type throws ClassCastException.
		if (obj instanceof Integer) {
			super.setTitleRightText(R.id.img_right, (Integer) obj, true);
		} else {
			super.setTitleRightText(R.id.rightText, (String) obj, false);
		}
	}

    
    /**
     * 是否登录
     * @return
     */
    public boolean isLogin(){
        boolean login = PreferencesUtils.getBoolean(mApp, "isLogined", false);
        boolean name = PreferencesUtils.getString(mApp, "client_name", Constants.USER_NAME).equals(mApp.getString(R.string.user_name));
        // Logged in means the flag is true and the stored name is not the placeholder
        // R.string.user_name; for example, flag true with the placeholder name still gives false.
        return login && !name;
    }
    
    /**
     * 
     * @Description 获取用户昵称
     * @return
     */
    public String getNickName(){
    	String nickName = PreferencesUtils.getString(mApp, "client_nick", Constants.USER_NAME);
    	if(StringUtils.isEmpty(nickName) || nickName.equals("")){
    		nickName = "";
    	}
    	return nickName;
    }
    
    /**
     * 
     * @Description 获取护理师ID
     * @return
     */
    public String getNurseId(){
    	// Falls back to "200" when client_id has never been stored.
    	String nurseId = PreferencesUtils.getString(mApp, "client_id", "200");
    	if(StringUtils.isEmpty(nurseId) || nurseId.equals("")){
    		nurseId = "";
    	}
    	return nurseId;
    }
    

	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param methodType
	 * @param hasSessionKey
	 */
	protected void httpRequest(String url, String methodType, boolean hasSessionKey) {
		httpRequest(url, null, methodType, null, hasSessionKey);
	}
	
	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param methodType
	 * @param handlerNum
	 * @param hasSessionKey
	 */
	protected void httpRequest(String url, String methodType, Integer handlerNum, boolean hasSessionKey) {
		httpRequest(url, null, methodType, handlerNum, hasSessionKey);
	}
	
	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param params
	 * @param methodType
	 * @param hasSessionKey
	 */
	protected void httpRequest(String url, RequestParams params, String methodType, boolean hasSessionKey) {
		httpRequest(url, params, methodType, null, hasSessionKey);
	}
	
    /**
     * 请求网络
     * @param url
     * @param params
     * @param methodType
     * @param handlerNum
     */
    @Override
	protected void httpRequest(String url, RequestParams params,
			String methodType, Integer handlerNum) {
		// The inherited four-argument form always sends the session key; all overloads end in the
		// five-argument method.
		httpRequest(url, params, methodType, handlerNum, true);
	}
	
	/**
	 * 请求网络
	 * 
	 * @param url
	 * @param params
	 * @param methodType
	 * @param handlerNum
	 * @param hasSessionKey
	 */
	protected void httpRequest(String url, RequestParams params, String methodType, Integer handlerNum, boolean hasSessionKey) {
		// Without network the overlay opens in settings mode, but the request is still sent.
		if(!hasNetwork()){
			setNetStateLayoutVisible(true, true);
		}
		// The method must be exactly "GET" or "POST" (case matters); anything else shows a toast
		// and sends nothing.
		if (methodType == null || "".equals(methodType)) {
			ToastUtils.show(this, "请求方式：GET或者POST");
		}else{
			if(methodType.equals("GET")){
				// Each request gets a new SessionHttpAsynImpl given the inherited handler; a
				// non-null handlerNum goes to the overload that takes it.
				if(handlerNum == null){
					new SessionHttpAsynImpl(this, params, handler, hasSessionKey).getServer(url);
				}else{
					new SessionHttpAsynImpl(this, params, handler, hasSessionKey).getServer(url, handlerNum);
				}
			}else if(methodType.equals("POST")){
				if(handlerNum == null){
					new SessionHttpAsynImpl(this, params, handler, hasSessionKey).postServer(url);
				}else{
					new SessionHttpAsynImpl(this, params, handler, hasSessionKey).postServer(url, handlerNum);
				}
			}else{
				ToastUtils.show(this, "请求方式：GET或者POST");			
			}
		}
	}
	
	/**
	 * 网络状态恢复
	 */
	@Override
	protected void onConnect(NetworkUtils.netType type) {
		super.onConnect(type);
		setNetStateLayoutVisible(false, false);
	}
	
	/**
	 * 网络断开
	 */
	@Override
	protected void onDisConnect() {
		super.onDisConnect();
		// Losing the connection shows the overlay in retry mode rather than settings mode.
		setNetStateLayoutVisible(true, false);
	}

	/**
	 * @Description是否显示网络为null布局
	 * @param isShow
	 * @param isNoNet
	 */
	protected void setNetStateLayoutVisible(boolean isShow, final boolean isNoNet) {
		net = (LinearLayout) findViewById(R.id.baseLL);
		wifi = (LinearLayout) findViewById(R.id.wifiLL);
		wifiBtn = (Button) findViewById(R.id.wifiBtn);
		// Screens without the overlay views return here; baseLL itself is not checked.
		if(wifi == null || wifiBtn == null){
			return;
		}
		if (isShow) {
			// When shown, the base layout fills the screen; when hidden, its width wraps its
			// content.
			ViewGroup.LayoutParams layoutParams = net.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			net.setLayoutParams(layoutParams);
			wifi.setVisibility(View.VISIBLE);
		} else {
			ViewGroup.LayoutParams layoutParams = net.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			net.setLayoutParams(layoutParams);
			wifi.setVisibility(View.GONE);
		}
		
		// The listener is replaced on every call, so the isNoNet of the latest call decides what
		// the button does.
		wifiBtn.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				if(isNoNet){//无网络的时候弹出系统的wifi设置界面
					// Above API level 10 the wireless settings screen opens by intent; older
					// levels go through NetworkUtils.openSetting with the latest screen.
					if (Build.VERSION.SDK_INT>10) {  
						Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
			            startActivity(intent);  
			        } else {  
			        	NetworkUtils.openSetting(base);
			        }  
				}else{
					reLoad();
				}
				
			}
		});
	}
	
    
    /**
     * 重新加载
     */
    @Override
    protected void reLoad(){
    	// Subclasses can override this to repeat their loading when the retry button is pressed.
    	super.reLoad();
    }
	
    /** 
     * 清除内存缓存 
     */  
    protected void onClearMemoryClick() {  
        ImageLoader.getInstance().clearMemoryCache();  
    }  
  
    /** 
     * 清除文件缓存 
     */  
    protected void onClearDiskClick() {  
        ImageLoader.getInstance().clearDiskCache();  
    }

}
