/*
 * Callback that fills an empty SwipeMenu; SwipeMenuListView calls it for every row view it builds.
 */
package com.sydaria.nurse.swipe;

/**
 * 为每一行创建左滑菜单
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
