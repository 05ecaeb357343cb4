/*
 * Collects one row's menu buttons in order; SwipeMenuListView reads items directly to build them.
 */
package com.sydaria.nurse.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的左滑菜单
 */
public class SwipeMenu {
	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
