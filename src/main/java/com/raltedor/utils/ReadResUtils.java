/*
 * Reads app resources through the application singleton CmonApplication.getInstance(): strings,
 * colors, string arrays, arrays of resource ids and the text of an asset file. The application
 * instance must already exist before any method here is called.
 */
package com.raltedor.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.raltedor.base.CmonApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadResUtils{
	
	/**
	 * 获取字符型字段
	 */
	public static String readValue(int strName) {
		return CmonApplication.getInstance().getResources().getString(strName);
	}
	
	public void readXML(){}
	
	public static int readColor(int colorName){
		return CmonApplication.getInstance().getResources().getColor(colorName);
	}
	
	public static int[] getIntArray(int name) {
		// The same array id is read twice: the string array only supplies the length, and the
		// typed array supplies the ids.
		TypedArray typedArray = CmonApplication.getInstance().getResources().obtainTypedArray(name);
		String[] titleArr = CmonApplication.getInstance().getResources().getStringArray(name);
		if (titleArr != null) {
			int titleLength = titleArr.length;
			// An empty array only logs an error and still returns an empty int[].
			if (titleLength == 0)
				LogUtils.e("UtilReadNative", "资源读取错误，请检查 string-array资源是否为空");
			int[] resIds = new int[titleLength];
			for (int index = 0; index < titleLength; index++) {
				// An item that is not a resource reference yields the default 0.
				resIds[index] = typedArray.getResourceId(index, 0);
			}
			typedArray.recycle();
			return resIds;
		}
		return null;
	}

	public static String[] getStringArray(int name) {
		Resources res = CmonApplication.getInstance().getResources();
		return res.getStringArray(name);
	}
	
	public static String readFromAssets(String fileName){
		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;
		String result = "";
		try {
			inputReader = new InputStreamReader(CmonApplication.getInstance().getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";

			// readLine strips line terminators and the lines are joined with nothing between them,
			// so a file holding "a\nb" returns "ab".
			while ((line = bufReader.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a missing asset, replaces whatever was read with this fixed
			// message.
			result = "读取资源有误";
		} finally {
			try {
				if (inputReader != null) {
					inputReader.close();
				}
				if (bufReader != null) {
					bufReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns the same result as readValue for the same id.
	 */
	public static String getString(int strId) {
		Resources res = CmonApplication.getInstance().getResources();
		return res.getString(strId);
	}


}
