/*
 * Merges two lists of PICC results into one list of row items for a single list, tagging each item
 * with the layout type it is drawn with.
 */
package com.sydaria.nurse.android.biz;

import com.sydaria.nurse.android.entity.PiccResultEntity;
import com.sydaria.nurse.android.views.list.PiccData;

import java.util.ArrayList;
import java.util.List;

/**  
 * PICC&拔管列表展示  
 */
public class PiccDetailBiz {

	// 转换
	public static List<PiccData> convertToItemData(List<PiccResultEntity> extubationist, List<PiccResultEntity> maintainList) {
		// Extubation entries come first with layout type 0, then maintenance entries with type 1.
		// A null list is skipped, so two nulls give an empty list. For example, 2 and 3 entries
		// give 5 items typed 0,0,1,1,1.
		List<PiccData> result = new ArrayList<PiccData>();

		if (extubationist != null) {
			for (PiccResultEntity picc : extubationist) {
				PiccData data = new PiccData();
				data.setLayoutType(0);
				data.setPdle(picc);
				result.add(data);
			}
		}
		if (maintainList != null) {
			for (PiccResultEntity picc : maintainList) {
				PiccData data = new PiccData();
				data.setLayoutType(1);
				data.setPdle(picc);
				result.add(data);
			}
		}
		return result;
	}
}
