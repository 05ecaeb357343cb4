/*
 * Turns a flat patient list into sectioned rows for a list view, grouping patients by a display
 * ward label held in a HashMap. Each group starts with a header row (layout 0), followed by one
 * row per patient: layout 1 for resident patients and layout 2 for family-bed patients. The groups
 * are then flattened into one list.
 */
package com.sydaria.nurse.android.biz;

import com.sydaria.nurse.android.entity.HsptListEntity;
import com.sydaria.nurse.android.views.list.HsptItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HsptBiz {

	 public static List<HsptItemData> convertToItemData (List<HsptListEntity> list) {
	        List<HsptItemData> itemList = new ArrayList<HsptItemData>();
	        Map<String, List<HsptItemData>> departmentItemGroups = new HashMap<String, List<HsptItemData>>();
	        for (HsptListEntity dmView : list) {
	        	// The label is rewritten on the entity itself, so the caller's objects keep the
	        	// new name, and passing the same entities through again adds the resident prefix a
	        	// second time.
	        	if(dmView.getNursingType().equals("FAMILY_PATIENT")){
	        		dmView.setHosWardName("家庭病床");
	        	}else if(dmView.getNursingType().equals("RESIDENT_PATIENT")){
	        		dmView.setHosWardName("住院-"+dmView.getHosWardName());
	        	}
	            // The first patient seen for a label becomes the group header and is also added as
	            // that group's first patient row. A patient with any other nursing type still
	            // opens a header-only group if its label is new, but never gets a row.
	            if (!departmentItemGroups.containsKey(dmView.getHosWardName())) {
	                List<HsptItemData> hiList = new ArrayList<HsptItemData>();
	                HsptItemData viewHead = new HsptItemData();
	                viewHead.setLayoutType(0);
	                viewHead.setHle(dmView);
	                hiList.add(viewHead);
	                departmentItemGroups.put(dmView.getHosWardName(), hiList);
	                if(dmView.getNursingType().equals("RESIDENT_PATIENT")){
	                	HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setHle(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	                }else if(dmView.getNursingType().equals("FAMILY_PATIENT")){
	                	HsptItemData view = new HsptItemData();
		                view.setLayoutType(2);
		                view.setHle(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	                }
	            } else {
	            	if(dmView.getNursingType().equals("RESIDENT_PATIENT")){
		                HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setHle(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	            	}else if(dmView.getNursingType().equals("FAMILY_PATIENT")){
	            		HsptItemData view = new HsptItemData();
		                view.setLayoutType(2);
		                view.setHle(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	            	}
	            }
	        }
	        // the family-bed group is appended after all ward groups
	        List<HsptItemData> arr = new ArrayList<HsptItemData>();
	        // Ward groups come out in HashMap key order, not input order. Example: a resident in
	        // ward 3, a family patient, then another resident in ward 3 give header, row, row for
	        // the ward group, then header, row for the family group.
	        Iterator<String> iter = departmentItemGroups.keySet().iterator();
	        while (iter.hasNext()) {
	            String ky = iter.next();
	            if(ky.equals("家庭病床")){
	            	arr = departmentItemGroups.get(ky);
	            }else{
	            	itemList.addAll(departmentItemGroups.get(ky));
	            }
	        }
	        itemList.addAll(arr);
	        
	        return itemList;
	    }
}
