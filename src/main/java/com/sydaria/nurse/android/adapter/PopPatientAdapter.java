/*
 * Feeds a popup list of case templates. Each row inflates nursing_pop_addcasus_item and shows the
 * template case name in casusName. addList appends to the list given at construction and refreshes
 * the view.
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
import com.sydaria.nurse.android.entity.PopEntity;

import java.util.List;

public class PopPatientAdapter extends BaseAdapter {

	private List<PopEntity> list;
	private LayoutInflater inflater;
	/**
	 * Last entity bound by getView. Each call overwrites it.
	 */
	private PopEntity ce;

	public PopPatientAdapter(Context context, List<PopEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument is ignored and causes no refresh. Otherwise items are appended in place and
	 * notifyDataSetChanged redraws. The parameter hides the field, so this.list names the held
	 * list.
	 */
	public void addList(List<PopEntity> list) {
		if (list != null) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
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
		// The id is the row index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Myholder holder;
		if (convertView == null || convertView instanceof View) {

			holder = new Myholder();
			convertView = inflater.inflate(R.layout.nursing_pop_addcasus_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.casusName);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		ce = list.get(position);
		// The row shows getTemplateCaseName, not any other name field of PopEntity.
		ViewUtils.setText(holder.name, ce.getTemplateCaseName());

		return convertView;
	}

	private static class Myholder {
		private TextView name;
	}

}
