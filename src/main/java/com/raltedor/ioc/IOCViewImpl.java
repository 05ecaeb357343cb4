/*
 * Fills fields and event handlers of an object by reflection on its annotations. For an activity,
 * the @ContentView layout is applied first. Both entry points then run inject, which walks the
 * class and its superclasses, stopping at the first android., java. or com.raltedor. class. It
 * assigns @InjectView fields from root.findViewById and wires @OnClick and @OnItemClick methods as
 * listeners that call back through invoke. registerInstance hands a new instance to CmonManager.
 */
package com.raltedor.ioc;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedor.CmonManager;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.ioc.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 视图注入实现：@ContentView、@InjectView、@OnClick、@OnItemClick
 */
public class IOCViewImpl implements IOCView {

	/**
	 * Private, so instances come only from registerInstance.
	 */
	private IOCViewImpl() {}

	public static void registerInstance() {
		CmonManager.Opration.setViewInjector(new IOCViewImpl());
	}

	@Override
	public void injectView(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			// The layout must be set before lookup, so that the ids exist under the decor view.
			activity.setContentView(contentView.value());
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	@Override
	public void injectView(Object handler, View root) {
		inject(handler, root);
	}

	/**
	 * 从当前类向上遍历到框架/系统基类为止
	 */
	private void inject(final Object handler, View root) {
		// The walk stops at framework classes, so their fields are never scanned. A user class
		// whose name starts with com.raltedor. stops it too.
		for (Class<?> cls = handler.getClass(); cls != null && !isBaseClass(cls); cls = cls.getSuperclass()) {
			try {
				for (Field field : cls.getDeclaredFields()) {
					InjectView injectView = field.getAnnotation(InjectView.class);
					if (injectView != null) {
						field.setAccessible(true);
						// An id with no matching view assigns null instead of failing.
						field.set(handler, root.findViewById(injectView.value()));
					}
				}
				for (final Method method : cls.getDeclaredMethods()) {
					OnClick onClick = method.getAnnotation(OnClick.class);
					if (onClick != null) {
						method.setAccessible(true);
						for (int id : onClick.value()) {
							View view = root.findViewById(id);
							// Ids with no matching view are skipped without error.
							if (view != null) {
								view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										invoke(method, handler, v);
									}
								});
							}
						}
					}
					OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
					if (onItemClick != null) {
						method.setAccessible(true);
						AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								invoke(method, handler, parent, view, position, id);
							}
						};
						View view = root.findViewById(onItemClick.value());
						// PullToRefreshListView gets the listener on its own branch. A view that
						// is neither type gets no listener.
						if (view instanceof PullToRefreshListView) {
							((PullToRefreshListView) view).setOnItemClickListener(listener);
						} else if (view instanceof AdapterView) {
							((AdapterView<?>) view).setOnItemClickListener(listener);
						}
					}
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static boolean isBaseClass(Class<?> cls) {
		String name = cls.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("com.raltedor.");
	}

	private static void invoke(Method method, Object handler, Object... args) {
		try {
			// The arguments must match the method's parameters: one View for @OnClick, or
			// (AdapterView, View, int, long) for @OnItemClick.
			method.invoke(handler, args);
		} catch (InvocationTargetException e) {
			// 抛出方法本身的异常
			Throwable t = e.getTargetException();
			// Unchecked exceptions from the handler method are rethrown unchanged. Checked ones
			// are wrapped in RuntimeException.
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
