/*
 * ViewGroup that lays tags out left to right and wraps to a new row when the next tag would pass
 * the width. setAdapter fills the children from TagAdapter and refills them whenever the adapter
 * reports a change. A tap selects that one tag in the adapter and reports it to the listener as a
 * one-element set.
 */
package com.sydaria.nurse.android.views.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;

/**
 * 自动换行的单选标签布局
 */
public class TagLayout extends ViewGroup {

	private TagAdapter adapter;
	private OnSelectListener listener;

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectedPosSet);
	}

	public TagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void setAdapter(TagAdapter tagAdapter) {
		adapter = tagAdapter;
		// Each call registers another observer; the fill also runs once now, so tags appear
		// without waiting for a change.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fillTags();
			}
		});
		fillTags();
	}

	// 按适配器重建标签，点击即单选
	private void fillTags() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int pos = i;
			View tag = adapter.getView(i, null, this);
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter.setSingleSelected(pos);
					if (listener != null)
						listener.onSelected(Collections.singleton(pos));
				}
			});
			addView(tag);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = 0, y = 0, rowH = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			measureChild(c, widthMeasureSpec, heightMeasureSpec);
			// x > 0 stops an empty row being added before a tag wider than the row. With a width
			// of 300 and three tags of 120, the third starts at 240; 240+120 > 300, so it moves to
			// a new row.
			if (x > 0 && x + c.getMeasuredWidth() > width) {// 换行
				x = 0;
				y += rowH;
				rowH = 0;
			}
			x += c.getMeasuredWidth();
			rowH = Math.max(rowH, c.getMeasuredHeight());
		}
		// The width is taken from the spec as it is; the height is the sum of the row heights.
		setMeasuredDimension(width, y + rowH);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0, y = 0, rowH = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (x > 0 && x + c.getMeasuredWidth() > r - l) {
				x = 0;
				y += rowH;
				rowH = 0;
			}
			c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
			x += c.getMeasuredWidth();
			rowH = Math.max(rowH, c.getMeasuredHeight());
		}
	}
}
