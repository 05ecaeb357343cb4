/*
 * Contract for list rows of several kinds: a type code per position, creating a view for data E,
 * and refilling an existing view.
 */
package com.sydaria.nurse.android.views.list;

import android.view.LayoutInflater;
import android.view.View;

public interface ListViewType<E> {
	/*
	 * View的种类
	 * */
	public int getItemViewType(int position);

	/*
	 * 创建View
	 * */
	public View createView(LayoutInflater inflater, int position, E data);

	/*
	 * 更新改View的内容
	 * */
	public View updateView(View view, int position, E data);

}
