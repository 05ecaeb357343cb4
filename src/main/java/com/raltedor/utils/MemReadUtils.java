/*
 * Passes typed preference reads and writes straight to PreferencesUtils. The compile-time type of
 * the value picks the setProperty overload: 5 goes to putInt, 5L to putLong, 1.5f to putFloat. A
 * double argument matches none of them. Reads need the matching typed getter, and their results
 * and defaults come from PreferencesUtils.
 */
package com.raltedor.utils;

import android.content.Context;

public class MemReadUtils{
		
		public static void setProperty(Context context, String key, String value) {
			PreferencesUtils.putString(context, key, value);
		}
		public static void setProperty(Context context, String key, int value){
			PreferencesUtils.putInt(context, key, value);
		}
		public static void setProperty(Context context, String key, long value){
			PreferencesUtils.putLong(context, key, value);
		}
		public static void setProperty(Context context, String key, float value){
			PreferencesUtils.putFloat(context, key, value);
		}
		public static void setProperty(Context context, String key, boolean value){
			PreferencesUtils.putBoolean(context, key, value);
		}
		/**
		 * Reads the value with the String getter, so use it only for keys written with the String
		 * overload.
		 */
		public static String getProperty(Context context, String key) {
			return PreferencesUtils.getString(context, key);
		}
		public static int getPropertyInt(Context context, String key)
		{
			return PreferencesUtils.getInt(context, key);
		}
		public static float getPropertyFloat(Context context, String key)
		{
			return PreferencesUtils.getFloat(context, key);
		}
		public static long getPropertyLong(Context context, String key)
		{
			return PreferencesUtils.getLong(context, key);
		}
		public static boolean getPropertyBoolean(Context context, String key)
		{
			return PreferencesUtils.getBoolean(context, key);
		}
		/**
		 * Unlike the other members this is an instance method, so it needs a MemReadUtils object.
		 * All the varargs keys are passed on together in one call.
		 */
		public void removeProperty(Context context, String... keys) {
			PreferencesUtils.removeSomeThing(context, keys);
		}

}
