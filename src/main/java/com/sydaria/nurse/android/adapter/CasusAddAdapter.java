/*
 * Adapter for a selectable list of CasusEntity items, showing only each item's name. The icon view
 * is looked up and kept in the holder, but getView never sets it.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.CasusEntity;

import java.util.List;

public class CasusAddAdapter extends BaseAdapter{
	private List<CasusEntity> list;
	/**
	 * Holds the item last bound; reassigned on each getView.
	 */
	private CasusEntity casus;
	private LayoutInflater inflater;
	
	public CasusAddAdapter(Context context,List<CasusEntity> list){
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		View v = convertView;
		Myholder holder = null;
		if(v != null && !(v instanceof View)){
			holder = (Myholder) v.getTag();
		}else{
			holder = new Myholder();
			v = inflater.inflate(R.layout.nursing_patient_recent_addcasus_select_item, null);
			holder.name = (TextView) v.findViewById(R.id.casusName);
			holder.icon = (ImageView) v.findViewById(R.id.icon);
			v.setTag(holder);
		}
		
		casus = list.get(position);
		// A null entry leaves the name text as inflated.
		if(casus != null){
			ViewUtils.setText(holder.name, casus.getName());
		}
		return v;
	}
	
	public static class Myholder{
		public TextView name;
		public ImageView icon;
	}

}
