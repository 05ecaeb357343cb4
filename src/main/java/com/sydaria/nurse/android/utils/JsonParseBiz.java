/*
 * Turns JSON text into beans or bean lists with fastjson and returns an empty result instead of
 * throwing when the text fails to parse.
 */
package com.sydaria.nurse.android.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.raltedor.entity.ServerJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Json解析方法
 *
 */
@SuppressWarnings("unchecked")
public class JsonParseBiz {

	/**
	 * json转化为LIST集合，解析失败时返回空集合
	 */
	public static <T extends ServerJson> ArrayList<T> json2List(String jsonStr, Class<T> cls) {
		List<T> list = null;

		try {
			// Only JSONException is caught, so any other runtime exception from the parser reaches
			// the caller.
			list = JSON.parseArray(jsonStr, cls);
		} catch (JSONException e) {
			return new ArrayList<T>();
		}

		if (null != list) {
			// Copying into a new ArrayList gives callers the concrete ArrayList type whatever List
			// the parser returned.
			return new ArrayList<T>(list);
		}
		return new ArrayList<T>();
	}

	/**
	 * json转为JAVABEAN，解析失败时返回新建的空对象
	 */
	public static <T extends ServerJson> T json2Bean(String jsonStr, Class<T> cls) {
		T t = null;
		try {
			t = JSON.parseObject(jsonStr, cls);
		} catch (JSONException e) {
		}

		// If cls has no usable no-argument constructor, the stack trace is printed and null is
		// still returned.
		if (null == t) {
			try {
				t = cls.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return t;
	}

}
