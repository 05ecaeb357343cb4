/*
 * Feeds a popup list of drugs. Each row inflates nursing_pop_text_item and shows only the drug
 * name in pop_tv. addList appends to the list passed at construction and refreshes the view.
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
import com.sydaria.nurse.android.entity.DrugEntity;

import java.util.List;

public class PopDrugAdapter extends BaseAdapter {

	private List<DrugEntity> list;
	private LayoutInflater inflater;
	/**
	 * Last drug bound by getView. Each call overwrites it.
	 */
	private DrugEntity ce;

	public PopDrugAdapter(Context context, List<DrugEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument is ignored and causes no refresh. Otherwise the items are appended in place
	 * and the view redraws. The parameter hides the field, hence this.list.
	 */
	public void addList(List<DrugEntity> list) {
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
			convertView = inflater.inflate(R.layout.nursing_pop_text_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.pop_tv);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		ce = list.get(position);
		// Only the drug name is bound. Other entity fields are not shown.
		ViewUtils.setText(holder.name, ce.getName());

		return convertView;
	}

	private static class Myholder {
		private TextView name;
	}

}
