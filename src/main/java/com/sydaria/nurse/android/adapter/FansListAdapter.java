/*
 * Shows a follower's saved service addresses, with each row carrying the contact name, phone,
 * address and a marker image for the default entry. The list is held by reference and only read;
 * no method here changes it.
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
import com.sydaria.nurse.android.entity.FansAddrEntity;

import java.util.List;

public class FansListAdapter extends BaseAdapter
{
	private List<FansAddrEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the address entry being drawn.
	 */
	private FansAddrEntity fae;
	
	public FansListAdapter(Context context, List<FansAddrEntity> list)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_patient_fans_item, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.fans_addr_name);//姓名
			holder.phone = (TextView) convertView.findViewById(R.id.fans_addr_phone);//电话
			holder.addr = (TextView) convertView.findViewById(R.id.fans_addr);//地址
			holder.img = (ImageView) convertView.findViewById(R.id.fans_addr_img);//默认标记
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		fae = this.list.get(position);
		if(fae != null)
		{
			// Name and address get fixed label prefixes, while the phone is shown as stored.
			ViewUtils.setText(holder.name, "服务人："+fae.getName());
			ViewUtils.setText(holder.phone, fae.getPhone());
			ViewUtils.setText(holder.addr, "服务地址："+fae.getAddress());
		}
		
		// The check is an exact, case-sensitive match against YES. The marker is made visible only
		// then and its visibility is not set otherwise, so in all other cases it keeps the
		// layout's value.
		if(fae.getIsDefault().equals("YES"))
		{//默认
			holder.img.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private static class Myholder
	{
		private TextView name,phone,addr;
		private ImageView img;
	}
}
