/*
 * Builds sectioned list rows from PiccListEntity entries, reusing the same row type as the ward
 * list. Each entry is relabeled by patientType into one of three fixed group labels (1, 2, or
 * anything else) and grouped by that label in a HashMap. Each group is a header row with layout 0
 * followed by one layout-1 row per entry, and the first entry serves as both the header and the
 * first row.
 */
package com.sydaria.nurse.android.biz;

import com.sydaria.nurse.android.entity.PiccListEntity;
import com.sydaria.nurse.android.views.list.HsptItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PiccBiz {

	 public static List<HsptItemData> convertToItemData (List<PiccListEntity> list) {
	        List<HsptItemData> itemList = new ArrayList<HsptItemData>();
	        Map<String, List<HsptItemData>> departmentItemGroups = new HashMap<String, List<HsptItemData>>();
	        for (PiccListEntity dmView : list) {
	        	// The label overwrites hosWardName on the caller's entity, so any ward name it
	        	// carried is lost, and every patientType value lands in exactly one of the three
	        	// groups.
	        	if(dmView.getPatientType()==1){
	        		dmView.setHosWardName("住院患者");
	        	}else if(dmView.getPatientType()==2){
	        		dmView.setHosWardName("门诊患者");
	        	}else{
	        		dmView.setHosWardName("其他");
	        	}
	            if (!departmentItemGroups.containsKey(dmView.getHosWardName())) {
	                List<HsptItemData> hiList = new ArrayList<HsptItemData>();
	                HsptItemData viewHead = new HsptItemData();
	                viewHead.setLayoutType(0);
	                viewHead.setPicc(dmView);
	                hiList.add(viewHead);
	                departmentItemGroups.put(dmView.getHosWardName(), hiList);
	                // All three patientType branches add the same layout-1 row, so the type
	                // decides only the group, not the row layout.
	                if(dmView.getPatientType()==1){
	                	HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setPicc(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	                }else if(dmView.getPatientType()==2){
	                	HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setPicc(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	                }else{
	                	HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setPicc(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	                }
	            } else {
	            	if(dmView.getPatientType()==1){
		                HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setPicc(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	            	}else if(dmView.getPatientType()==2){
	            		HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setPicc(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	            	}else{
	            		HsptItemData view = new HsptItemData();
		                view.setLayoutType(1);
		                view.setPicc(dmView);
		                departmentItemGroups.get(dmView.getHosWardName()).add(view);
	            	}
	            }
	        }
	        List<HsptItemData> arr = new ArrayList<HsptItemData>();
	        // Groups are emitted in HashMap key order, not input order. Example: types 2, 1, 2
	        // give a header plus two rows for the type-2 group and a header plus one row for the
	        // type-1 group, with the order of the two groups set by the map.
	        Iterator<String> iter = departmentItemGroups.keySet().iterator();
	        while (iter.hasNext()) {
	            String ky = iter.next();
	            itemList.addAll(departmentItemGroups.get(ky));
	        }
	        itemList.addAll(arr);
	        
	        return itemList;
	    }
}
