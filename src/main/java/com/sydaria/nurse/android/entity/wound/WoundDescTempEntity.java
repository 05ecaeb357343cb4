/*
 * One group of the wound-description template, holding the group name, its items, and whether the
 * group is shown expanded.
 */
package com.sydaria.nurse.android.entity.wound;

import java.util.List;

/**
 * 伤口描述模版的一组(wound_desc_template.xml中的template)
 */
public class WoundDescTempEntity {

	/** 组名*/
	private String name;
	/** 组内各项*/
	private List<WoundDescTempItemEntity> itemList;
	/** 是否展开*/
	private boolean expanded;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<WoundDescTempItemEntity> getItemList() {
		return itemList;
	}

	public void setItemList(List<WoundDescTempItemEntity> itemList) {
		this.itemList = itemList;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * expanded is view state kept on the model; it starts as false.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
