/*
 * Feeds a popup list of risk entries. Each row inflates nursing_pop_risk_item and shows the risk
 * name in riskName. addList appends to the list given at construction and then redraws.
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
import com.sydaria.nurse.android.entity.RiskPopEntity;

import java.util.List;

public class PopRiskAdapter extends BaseAdapter {

	private List<RiskPopEntity> list;
	private LayoutInflater inflater;
	/**
	 * Last risk entry bound by getView. Each call overwrites it.
	 */
	private RiskPopEntity risk;

	public PopRiskAdapter(Context context, List<RiskPopEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The guard checks the held list, not mlist. mlist is passed to addAll as given, and a refresh
	 * follows.
	 */
	public void addList(List<RiskPopEntity> mlist) {
		if (list != null) {
			list.addAll(mlist);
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
			// Passing parent with attachToRoot false applies the parent's layout params to the row
			// root without adding it. The list view attaches the returned row itself.
			convertView = inflater.inflate(R.layout.nursing_pop_risk_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.riskName);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		risk = list.get(position);
		// Only the risk name is shown.
		ViewUtils.setText(holder.name, risk.getName());

		return convertView;
	}

	private static class Myholder {
		private TextView name;
	}

}
