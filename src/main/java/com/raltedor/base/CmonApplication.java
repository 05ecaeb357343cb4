/*
 * Base application that keeps a static reference to itself, tracks network state and installs a
 * default uncaught-exception handler. A NetChangeObserver registered with NetStateReceiver
 * forwards connect and disconnect events through mApp, which updates networkAvailable and passes
 * each event to the most recently created CmonActivity. Subclasses supply their own setup in init.
 */
package com.raltedor.base;

import android.app.Application;

import com.raltedor.exception.CmonException;
import com.raltedor.network.NetChangeObserver;
import com.raltedor.network.NetStateReceiver;
import com.raltedor.utils.NetworkUtils;

/**
 * Application过程中搭配的类, 继承这个类可以实现网络状态监控
 */
public abstract class CmonApplication extends Application{

    public static CmonApplication mApp;
    protected NetChangeObserver netObserver;
    protected CmonActivity currentActivity;
	protected Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Stays false until the first connect event, whatever the real network state is at start-up;
     * CmonActivity.hasNetwork gives a live answer instead.
     */
    public Boolean networkAvailable = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initNet so the observer's callbacks, which go through mApp, find this
        // instance.
        mApp = this;
		initNet();
        init();
        // 注册未捕获异常的处理，init中设置的优先
        Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
    }

    public static CmonApplication getInstance() {
        return mApp;
    }


    /**
     * 初始化网络变化接收器
     */
    private void initNet() {
        netObserver = new NetChangeObserver(){
            @Override
            public void onConnect(NetworkUtils.netType type) {
                super.onConnect(type);
                mApp.onConnect(type);
            }

            @Override
            public void onDisConnect() {
                super.onDisConnect();
                mApp.onDisConnect();
            }
        };

        NetStateReceiver.registerObserver(netObserver);
    }

    public void onActivityCreated(CmonActivity activity) {
        this.currentActivity = activity;
    }

    public void onDisConnect(){
        networkAvailable = false;
        if(null != currentActivity){

            currentActivity.onDisConnect();
        }
    }

    public void onConnect(NetworkUtils.netType type){

        networkAvailable = true;
        if(null != currentActivity){

            currentActivity.onConnect(type);
        }
    }

    public Boolean isNetworkAvailable(){

        return networkAvailable;
    }
	
	public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
		this.uncaughtExceptionHandler = uncaughtExceptionHandler;
	}
	
	/**
	 * Falls back to CmonException.getInstance only when no handler was supplied, and caches the
	 * result in the field.
	 */
	private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		if(uncaughtExceptionHandler == null) {
			uncaughtExceptionHandler = CmonException.getInstance(this);
		}

		return uncaughtExceptionHandler;
	}

    public abstract void init();
}
