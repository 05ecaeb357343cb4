/*
 * Eight int constants whose values run from 0 (VALUE_ZERO) to 7 (VALUE_SEVENTH), each matching the
 * ordinal in its name.
 */
package com.sydaria.nurse.android.utils;

/**
 * 
 * 下拉刷新显示条数
 *
 */
public class ListViewCount {
	/**
	 * 每页显示的条数
	 */
	public final static int VALUE_ZERO = 0;
	public final static int VALUE_FIRST = 1;
	public final static int VALUE_SECOND = 2;
	public final static int VALUE_THIRD = 3;
	public final static int VALUE_FOURTH = 4;
	public final static int VALUE_FIFTH = 5;
	public final static int VALUE_SIXTH = 6;
	public final static int VALUE_SEVENTH = 7;
}
