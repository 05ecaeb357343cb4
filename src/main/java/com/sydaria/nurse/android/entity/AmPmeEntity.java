/*
 * Holds a morning and an afternoon list of TimeSetEntity, and can reorder each list in place by
 * ascending time period ID.
 */
package com.sydaria.nurse.android.entity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AmPmeEntity {
	private List<TimeSetEntity> am;
	private List<TimeSetEntity> pm;
	
	public List<TimeSetEntity> getAm() {
		return am;
	}
	public void setAm(List<TimeSetEntity> am) {
		this.am = am;
	}
	public List<TimeSetEntity> getPm() {
		return pm;
	}
	public void setPm(List<TimeSetEntity> pm) {
		this.pm = pm;
	}
	
	private void sort(List<TimeSetEntity> list) {
		Collections.sort(list, new Comparator<TimeSetEntity>() {
            @Override
			public int compare(TimeSetEntity lhs, TimeSetEntity rhs) {
				return lhs.getTimePeriodId() - rhs.getTimePeriodId();
			}
        });
	}

	/**
	 * Both lists must be set first, because sorting a null list throws. A list with periods 3, 1,
	 * 2 becomes 1, 2, 3.
	 */
	public void sortAmPm() {
		sort(this.am);
		sort(this.pm);
	}
}
