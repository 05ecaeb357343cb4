/*
 * Prepares week-schedule data. changeWeek fills display date and weekday labels on each day entry.
 * initNoTimeData builds a map from weekday 1 to 7 to groups of time-period copies keyed by AM/PM
 * flag. When updating, it also marks the periods that appear in a usage list.
 */
package com.sydaria.nurse.android.biz;

import com.sydaria.nurse.android.entity.MonthWeekEntity;
import com.sydaria.nurse.android.entity.TimeTemplateEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间模板转换
 * 
 */
public class WeekBiz {
	public static String checkDate(String date) {
		// Drops everything up to and including the first dash and turns the remaining dashes into
		// slashes, so a yyyy-MM-dd value becomes MM/dd. With no dash, indexOf gives -1 and the
		// whole string is kept.
		String text = date.substring(date.indexOf("-") + 1);
		text = text.replace("-", "/");
		return text;
	}

	public static List<MonthWeekEntity> changeWeek(List<MonthWeekEntity> list) {
		List<MonthWeekEntity> weekList = new ArrayList<MonthWeekEntity>();
		// Entries are changed in place and the same objects are added, so the caller's items also
		// carry the new strings. A weekday id outside 1 to 7 leaves the label unchanged.
		for (MonthWeekEntity me : list) {
			me.setDateStr(checkDate(me.getDate()));
			if (me.getWeekDayId() == 1) {
				me.setWeekDayStr("星期一");
			} else if (me.getWeekDayId() == 2) {
				me.setWeekDayStr("星期二");
			} else if (me.getWeekDayId() == 3) {
				me.setWeekDayStr("星期三");
			} else if (me.getWeekDayId() == 4) {
				me.setWeekDayStr("星期四");
			} else if (me.getWeekDayId() == 5) {
				me.setWeekDayStr("星期五");
			} else if (me.getWeekDayId() == 6) {
				me.setWeekDayStr("星期六");
			} else if (me.getWeekDayId() == 7) {
				me.setWeekDayStr("星期日");
			}
			weekList.add(me);
		}
		return weekList;
	}

	/** 添加时间段无数据体 */
	public static Map<Integer, Map<String, List<TimeTemplateEntity>>> initNoTimeData(
			List<TimeTemplateEntity> list, List<TimeTemplateEntity> useList, boolean isUpdate) {
		Map<Integer, Map<String, List<TimeTemplateEntity>>> map = new LinkedHashMap<Integer, Map<String, List<TimeTemplateEntity>>>();
		// The outer loop runs over weekdays 1 to 7 and the inner loop over template periods. Each
		// template's service time gets weekday i before it is cloned, so each of the seven copies
		// keeps its own weekday. The shared template objects end with weekday 7.
		for (int i = 1; i < 8; i++) {
			for (int j = 0; j < list.size(); j++) {
				String flag = list.get(j).getCurrentServiceTime().getAmPmFlag();
				Integer week = i;
				// 设置时间段-星期状态
				list.get(j).getCurrentServiceTime().setWeekDayId(i);
				Map<String, List<TimeTemplateEntity>> weekMap = map.get(week);
				if (weekMap == null) {
					weekMap = new LinkedHashMap<String, List<TimeTemplateEntity>>();
					map.put(week, weekMap);
				}
				// LinkedHashMap keeps insertion order, so weekdays come out 1 to 7 and the AM/PM
				// groups in the order their flags first appear.
				List<TimeTemplateEntity> list1 = map.get(week).get(flag);
				if (list1 == null) {
					list1 = new ArrayList<TimeTemplateEntity>();
					weekMap.put(flag, list1);
				}
				// A failed clone is only logged, and that period is left out of the group.
				try {
					list.get(j).setSelectState(1);
					list.get(j).setSelectState(2);
					list1.add(list.get(j)
							.getCurrentServiceTime().clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}

		// With isUpdate false, useList is not read, so it may be null.
		if (isUpdate) {
			// 有值时候添加数据
			for (TimeTemplateEntity tte : useList) {
				Map<String, List<TimeTemplateEntity>> map2 = map.get(tte
						.getWeekDayId());
				List<TimeTemplateEntity> list2 = null;
				// Period ids up to 144 are looked up in the AM group and higher ids in the PM
				// group; for example, id 150 is searched under PM.
				if (tte.getTimePeriodId() <= 144) {
					list2 = map2.get("AM");
				} else {
					list2 = map2.get("PM");
				}
				// The first period whose id equals timePeriodId gets state 1 when the hospital
				// flag is 0, otherwise state 2.
				// It carries that flag too, so a day that is never drawn keeps it when saved.
				if (list2 != null) {
					for (TimeTemplateEntity tte2 : list2) {
						// 匹配对应的时间段
						if (tte2.getId() == tte.getTimePeriodId()) {
							// 按医院时间标记设置选择状态
							tte2.setSelectState(tte.getHosptialTimeFlag() == 0 ? 1 : 2);
							tte2.setHosptialTimeFlag(tte.getHosptialTimeFlag());
							break;
						}
					}
				}
			}
			return map;
		}
		return map;
	}

}
