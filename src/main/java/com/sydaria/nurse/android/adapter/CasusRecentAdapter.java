/*
 * Adapter over a list of CasusListEntity that shows only each item's name in one text view per
 * row. The constructor stores the caller's list itself, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.CasusListEntity;

import java.util.List;

/**
 * 病例详情中的处理或用药，每行一个名称
 */
public class CasusRecentAdapter extends BaseAdapter {
	private List<CasusListEntity> list;
	private LayoutInflater inflater;

	public CasusRecentAdapter(Context context, List<CasusListEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null, or getCount throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled row view is reused and only its text is rewritten.
		if (v == null) {
			v = inflater.inflate(R.layout.nursing_casus_recent_item, parent, false);
		}
		ViewUtils.setText((TextView) v.findViewById(R.id.casus_text), list.get(position).getName());
		return v;
	}
}
