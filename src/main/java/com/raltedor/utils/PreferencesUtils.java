/*
 * Static wrapper over one private SharedPreferences file. Every getter and setter reopens the file
 * through sp(context) using the name held in PREFERENCE_NAME. Writes go through an Editor that is
 * committed synchronously, and getters supply fixed defaults when a key is absent. PREFERENCE_NAME
 * is read at call time, so changing it sends every later call to a different file.
 */
package com.raltedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，文件名为PREFERENCE_NAME
 */
public class PreferencesUtils {

	/**
	 * Public and not final; defaults to Cons.SP_XML_NAME and is read again on each sp call.
	 */
	public static String PREFERENCE_NAME = Cons.SP_XML_NAME;

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void putString(Context context, String key, String value) {
		// Each put opens its own Editor and commits at once, so storing three values means three
		// synchronous writes; the boolean result of commit is not checked.
		sp(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).commit();
	}

	public static void putFloat(Context context, String key, float value) {
		sp(context).edit().putFloat(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	/** 不存在时返回"" */
	public static String getString(Context context, String key) {
		// Delegates with "" as the default, so callers cannot tell an absent key from a stored
		// empty string.
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defaultValue) {
		return sp(context).getString(key, defaultValue);
	}

	/**
	 * An absent key gives 0; a key stored under a different type makes SharedPreferences throw
	 * ClassCastException.
	 */
	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static long getLong(Context context, String key) {
		return getLong(context, key, 0);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return sp(context).getLong(key, defaultValue);
	}

	public static float getFloat(Context context, String key) {
		return sp(context).getFloat(key, 0f);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return sp(context).getBoolean(key, defaultValue);
	}

	/**
	 * Gathers all removals in one Editor and commits once; with no keys it commits an empty edit.
	 */
	public static void removeSomeThing(Context context, String... keys) {
		SharedPreferences.Editor editor = sp(context).edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
