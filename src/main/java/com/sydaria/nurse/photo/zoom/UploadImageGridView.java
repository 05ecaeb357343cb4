/*
 * A GridView that takes its column count and spacings from Constants and measures tall enough to
 * show every cell. A scrolling parent therefore scrolls the grid as a whole, and the grid never
 * scrolls by itself.
 */
package com.sydaria.nurse.photo.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sydaria.nurse.android.utils.Constants;

/**
 * 上传图片的网格，在ScrollView中全部展开
 */
public class UploadImageGridView extends GridView {

	public UploadImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(Constants.GRID_VIEW_IMAGES_NUM);
		setHorizontalSpacing(Constants.GRID_VIEW_H_SPACING);
		setVerticalSpacing(Constants.GRID_VIEW_V_SPACING);
	}

	/**
	 * Adapts the platform listener to the nested interface, dropping the row id; the boolean the
	 * interface returns is ignored.
	 */
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits. With AT_MOST the grid measures all its rows instead of being clipped to
		// the parent's height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public interface OnItemClickListener {
		boolean onItemClick(ViewGroup parent, View view, int position);
	}
}
