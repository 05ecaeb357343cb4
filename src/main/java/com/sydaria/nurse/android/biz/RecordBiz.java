/*
 * Maps a record type code from 1 to 5 to its label text, its small icon resource and its large
 * icon resource.
 */
package com.sydaria.nurse.android.biz;

import com.sydaria.nurse.R;

public class RecordBiz {
	/**
	 * 类型
	 */
	public static String getType(int type) {
		// Any code outside 1 to 5 matches no case and returns an empty string.
		String str = "";
		switch (type) {
		case 1:
			str = "伤口";
			break;
		case 2:
			str = "PICC";
			break;
		case 3:
			str = "妇幼";
			break;
		case 4:
			str = "慢性";
			break;
		case 5:
			str = "其他";
			break;
		}
		return str;
	}

	/**
	 * 图标
	 */
	public static int getIcon(int type) {
		// Type 1 has no case of its own; it and any unknown code keep the wound icon default.
		int icon = R.drawable.wound_icon;
		switch (type) {
		case 2:
			icon = R.drawable.picc_icon;
			break;
		case 3:
			icon = R.drawable.fuyou_icon;
			break;
		case 4:
			icon = R.drawable.manxing_icon;
			break;
		case 5:
			icon = R.drawable.other_icon;
			break;
		}
		return icon;
	}

	/**
	 * 大号图标
	 */
	public static int getBigIcon(int type) {
		// Unknown codes fall back to the small wound icon, not a big one; only case 1 selects
		// wound_big_icon.
		int icon = R.drawable.wound_icon;
		switch (type) {
		case 1:
			icon = R.drawable.wound_big_icon;
			break;
		case 2:
			icon = R.drawable.picc_big_icon;
			break;
		case 3:
			icon = R.drawable.fuyou_big_icon;
			break;
		case 4:
			icon = R.drawable.manxing_big_icon;
			break;
		case 5:
			icon = R.drawable.other_big_icon;
			break;
		}
		return icon;
	}
}
