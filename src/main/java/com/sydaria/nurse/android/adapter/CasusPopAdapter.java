/*
 * Adapter for a popup text list, one text view per row, showing each CasusListEntity's body part
 * name.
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

public class CasusPopAdapter extends BaseAdapter{
	private List<CasusListEntity> list;
	private CasusListEntity casus;
	private LayoutInflater inflater;
	
	public CasusPopAdapter(Context context,List<CasusListEntity> list){
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Appends to the held list, which is the same list object passed to the constructor, then
	 * refreshes the view; a null argument changes nothing.
	 */
	public void addList(List<CasusListEntity> list){
		if(list != null){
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
			v = inflater.inflate(R.layout.nursing_pop_text_item, null);
			holder.name = (TextView) v.findViewById(R.id.pop_tv);
			v.setTag(holder);
		}
		
		casus = list.get(position);
		if(casus != null){
			ViewUtils.setText(holder.name, casus.getBodyPartName());
		}
		return v;
	}
	
	private static class Myholder{
		private TextView name;
	}

}
