/*
 * Lists patient health records. Each row shows the patient's name, age, a record-type label, the
 * last update time and an icon chosen by record type. RecordBiz turns the record type into both
 * the label and the icon resource, and DateUtils formats the add date. addList appends a further
 * page to the caller's list and asks the view to redraw.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.utils.DateUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.RecordBiz;
import com.sydaria.nurse.android.entity.ArchivesEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

public class FollowAdapter extends BaseAdapter
{
	private List<ArchivesEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the record being drawn.
	 */
	private ArchivesEntity ae;
	
	public FollowAdapter(Context context, List<ArchivesEntity> list)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 添加数据
	 * @param mList
	 */
	public void addList(List<ArchivesEntity> mList)
	{
		// Appends in place, so a caller that keeps the list it passed in will see these entries
		// too.
		this.list.addAll(mList);
		this.notifyDataSetChanged();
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
			convertView = this.inflater.inflate(R.layout.nursing_patient_follow, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.pati_name);
			holder.depart = (TextView) convertView.findViewById(R.id.pati_depart);
			holder.age = (TextView) convertView.findViewById(R.id.pati_age);
			holder.addr = (TextView) convertView.findViewById(R.id.pati_addr);
			holder.header = (RoundImageView) convertView.findViewById(R.id.pati_img);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		ae = this.list.get(position);
		if(ae != null)
		{
			ViewUtils.setText(holder.name, ae.getName());
			// The age gets a fixed year-unit suffix, so 35 shows as 35 followed by that character.
			ViewUtils.setText(holder.age, ae.getAge() + "岁");
			ViewUtils.setText(holder.depart, RecordBiz.getType(ae.getRecordType()));
			// The view stored as addr holds the update time here, prefixed with an updated-at
			// label.
			ViewUtils.setText(holder.addr, "更新于："+DateUtils.getTime(ae.getAddDate()));
			
			// The header image is a local drawable picked by record type, not a loaded photo, so
			// this adapter needs no ImageLoader.
			holder.header.setImageResource(RecordBiz.getIcon(ae.getRecordType()));
		}
		return convertView;
	}
	
	private static class Myholder
	{
		private TextView name, depart, age, addr;
		private RoundImageView header;
	}
}
