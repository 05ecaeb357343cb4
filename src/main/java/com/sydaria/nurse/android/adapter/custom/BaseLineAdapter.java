/*
 * Binds a list of TwoPropertiesEntity items to a ListView, showing each item's name in fixed 14sp
 * colored text with an optional arrow image. The adapter keeps the caller's list by reference, so
 * changeList edits that same list in place and then asks the view to redraw.
 */
package com.sydaria.nurse.android.adapter.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.TwoPropertiesEntity;

import java.util.List;

public class BaseLineAdapter extends BaseAdapter{

	private Context context;
	private List<TwoPropertiesEntity> list;
	private LayoutInflater inflater;
	/**
	 * Chosen once at construction; every inflated row shows or hides its arrow by it.
	 */
	private boolean isShowArraw;
	
	/**
	 * @param isShowArraw 是否显示箭头
	 */
	public BaseLineAdapter(Context context, List<TwoPropertiesEntity> list,
			boolean isShowArraw) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.isShowArraw = isShowArraw;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	public void changeList(List<TwoPropertiesEntity> mList){
		// The caller's list is emptied and refilled rather than replaced, so anyone else holding
		// it sees the new contents.
		if(list.size() != 0){
			list.clear();
		}
		list.addAll(mList);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder holder;
		View v = convertView;
		 // every existing view is a View, so a new item view is always inflated
		 if(null == v || (v instanceof View)){
			 holder = new Myholder();
			 v = inflater.inflate(R.layout.nursing_base_line_item, parent, false);
			 holder.name = (TextView)v.findViewById(R.id.casus_text);
			 holder.arrow = (ImageView)v.findViewById(R.id.arrowImg);
			 v.setTag(holder);
			 if(isShowArraw){//箭头是否显示
				 holder.arrow.setVisibility(View.VISIBLE);
			 }else{
				 holder.arrow.setVisibility(View.GONE);
			 }
		 }else{
			  holder = (Myholder)v.getTag();
		 }
		 TwoPropertiesEntity entity = list.get(position);
		 // A null entry leaves the freshly inflated row with its layout defaults.
		 if(entity != null){
			 ViewUtils.setText(holder.name, entity.getName());
			 holder.name.setTextSize(14F);
			 holder.name.setTextColor(context.getResources().getColor(R.color.add_text));
		 }
		return v;
	}
	
	private static class Myholder{
		private TextView name;
		private ImageView arrow;
	}

}
