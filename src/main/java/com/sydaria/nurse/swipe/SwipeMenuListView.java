/*
 * A ListView that wraps the given adapter so each row becomes a horizontal scroll view. The scroll
 * view holds the adapter's row at full screen width, followed by buttons built from a fresh
 * SwipeMenu. Swiping a row scrolls its buttons into view. Tapping a button calls the menu listener
 * with the row position, that row's menu and the button index, and tapping the content is turned
 * back into a normal item click. The creator and listener are read only when a row is built or a
 * button tapped, so either can be set after the adapter.
 */
package com.sydaria.nurse.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 左滑显示菜单的列表：每行是横向滚动的 [内容 | 菜单按钮]
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Only count, item, id and view are forwarded, so the view-type methods keep BaseAdapter's
		// defaults and every row counts as one type.
		super.setAdapter(new BaseAdapter() {
			public int getCount() {
				return adapter.getCount();
			}

			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				// convertView is not passed on, so the wrapped adapter builds a new content view
				// and a new wrapper for every call.
				final View content = adapter.getView(position, null, parent);
				LinearLayout row = new LinearLayout(getContext());
				// Content takes the whole screen width, so the buttons start just past the right
				// edge and appear only when the row is scrolled.
				row.addView(content, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
				// 滚动的行拦截了点击，内容的点击交回列表
				content.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Goes through the list's own item-click path, so an OnItemClickListener
						// set on this list gets the content view and this row's position.
						performItemClick(content, position, getItemId(position));
					}
				});
				// A new menu per row, so each row's buttons and the menu passed to the listener
				// belong to that row; with no creator the row has no buttons.
				final SwipeMenu menu = new SwipeMenu();
				if (creator != null) {
					creator.create(menu);
				}
				for (int i = 0; i < menu.items.size(); i++) {
					SwipeMenuItem item = menu.items.get(i);
					TextView tv = new TextView(getContext());
					tv.setText(item.title);
					tv.setTextSize(item.titleSize);
					tv.setTextColor(item.titleColor);
					tv.setBackground(item.background);
					tv.setGravity(Gravity.CENTER);
					// Final copy of i for the listener, giving the button's index in menu.items.
					final int index = i;
					tv.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Checked at tap time, so a listener set after the rows were built
							// still gets the taps.
							if (listener != null) {
								listener.onMenuItemClick(position, menu, index);
							}
						}
					});
					row.addView(tv, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
				}
				HorizontalScrollView hs = new HorizontalScrollView(getContext());
				// Hidden scroll bar, so a row looks like a plain list item while it scrolls.
				hs.setHorizontalScrollBarEnabled(false);
				hs.addView(row);
				return hs;
			}
		});
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}
}
