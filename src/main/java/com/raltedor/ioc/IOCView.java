package com.raltedor.ioc;

import android.app.Activity;
import android.view.View;

/**
 * 视图注入接口
 */
public interface IOCView {

	/** 注入Activity：设置@ContentView布局，再注入控件和事件 */
	void injectView(Activity activity);

	/** 注入Fragment等对象，控件在root下查找 */
	void injectView(Object handler, View root);
}
