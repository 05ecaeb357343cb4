/*
 * Process-wide static state: a shared image item list and an int.
 */
package com.sydaria.nurse.photo.util;

import java.util.ArrayList;

public class Bimp {

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	public static int max = 0;
	
}
