/*
 * Supplies one TextView per TagModel for TagLayout and remembers a single selected position;
 * setSingleSelected marks it and notifies observers, which makes TagLayout rebuild its tags.
 */
package com.sydaria.nurse.android.views.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydaria.nurse.R;

import java.util.List;

/**
 * 单选标签的适配器
 */
public class TagAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TagModel> list;
	/**
	 * -1 means nothing is selected; any position outside the list also selects nothing.
	 */
	private int selected = -1;// 选中的位置

	public TagAdapter(Context context, List<TagModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setSingleSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view each time and ignores convertView; TagLayout passes null anyway.
		TextView tv = (TextView) inflater.inflate(R.layout.tag_item_view, parent, false);
		tv.setText(list.get(position).getText());
		tv.setSelected(position == selected);
		return tv;
	}
}
