/*
 * Adapter over wound-part entities that shows one part name per row from the
 * nursing_patient_woundpart_item layout. It keeps the caller's list and reuses recycled row views.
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
import com.sydaria.nurse.android.entity.PartEntity;

import java.util.List;

/**
 * 伤口部位列表
 */
public class PartAdapter extends BaseAdapter {

	private List<PartEntity> list;
	private LayoutInflater inflater;

	public PartAdapter(Context context, List<PartEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row's layout parameters are
			// built for the ListView, which adds the row itself.
			convertView = inflater.inflate(R.layout.nursing_patient_woundpart_item, parent, false);
		}
		// The found view goes to ViewUtils.setText without a cast, unlike the TextView cast in
		// CasusRecentAdapter.
		ViewUtils.setText(convertView.findViewById(R.id.partName), list.get(position).getPartName());
		return convertView;
	}
}
