/*
 * Backs a list view of OldListEntity rows. Each getView call inflates nursing_hspt_old_item, fills
 * four text fields from the entity at that position and tags the row with its holder. The adapter
 * keeps the caller's list by reference, so addList grows that same list and then asks the list
 * view to redraw.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.OldListEntity;

import java.util.List;

public class OldAdapter extends BaseAdapter {

	private List<OldListEntity> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Last entity bound by getView. Each call overwrites it, so it only ever refers to the most
	 * recent row.
	 */
	private OldListEntity ole;

	public OldAdapter(Context context, List<OldListEntity> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends in place, then calls notifyDataSetChanged so the next layout sees the new getCount.
	 * mList is handed straight to addAll.
	 */
	public void addList(List<OldListEntity> mList) {
		list.addAll(mList);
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

		Myholder holder;
		if (convertView == null || convertView instanceof View) {

			holder = new Myholder();
			convertView = inflater.inflate(R.layout.nursing_hspt_old_item, null);

			holder.level = (TextView) convertView.findViewById(R.id.levelText);
			holder.name = (TextView) convertView.findViewById(R.id.patientName);
			holder.part = (TextView) convertView.findViewById(R.id.nursePart);
			holder.state = (TextView) convertView.findViewById(R.id.partName);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		ole = list.get(position);
		// The level text takes the R.color.state colour only when the nursing level is exactly
		// "特级". An empty level skips the equals call.
		if (!StringUtils.isEmpty(ole.getNursingLevel()) && ole.getNursingLevel().equals("特级")) {
			holder.level.setTextColor(context.getResources().getColor(R.color.state));
		}

		if (ole != null) {
			// Fills the level, patient name, wound description and status name fields through
			// ViewUtils.setText.
			ViewUtils.setText(holder.level, ole.getNursingLevel());
			ViewUtils.setText(holder.name, ole.getName());
			ViewUtils.setText(holder.part, ole.getWoundDesc());
			ViewUtils.setText(holder.state, ole.getNursingStatusName());
		}

		return convertView;
	}

	private static class Myholder {
		private TextView level, name, part, state;
	}

}
