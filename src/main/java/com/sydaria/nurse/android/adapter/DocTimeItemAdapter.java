/*
 * Fills the time-slot grid for a single date on the booking screen. Each cell shows one
 * DocTimeEntity's time period and is styled by its checked flag. This adapter only reads that
 * flag; DocTimeAdapter's click listener sets it on the same entity objects, so a cell shows the
 * choice the next time it is drawn.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.DocTimeEntity;

import java.util.List;

public class DocTimeItemAdapter extends BaseAdapter
{
	private List<DocTimeEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the slot being drawn.
	 */
	private DocTimeEntity ce;
	/**
	 * Kept so colour resources for the cell text can be resolved.
	 */
	private Context context;
	
	public DocTimeItemAdapter(Context context, List<DocTimeEntity> list)
	{
		this.context = context;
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
		DocHolder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new DocHolder();
			convertView = this.inflater.inflate(R.layout.nursing_doctime_itemtime, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.docitem_tv);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.timePeriodWrapper);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (DocHolder) convertView.getTag();
		}
		
		ce = this.list.get(position);
		// Both branches set the background and the text colour, so a cell never keeps the other
		// state's look. Checked cells get the red background drawable with black text; others get
		// a transparent background with the docitem colour.
		if(this.list.get(position).isChecked())
		{
			holder.rl.setBackgroundResource(R.drawable.red_backgroud);
			holder.name.setTextColor(context.getResources().getColor(R.color.black));
		}
		else
		{
			holder.rl.setBackgroundResource(R.color.transparent);
			holder.name.setTextColor(context.getResources().getColor(R.color.docitem));
		}
		if(ce != null)
		{
			ViewUtils.setText(holder.name, ce.getTimePeriod());
		}
		return convertView;
	}
	
	private static class DocHolder
	{
		private TextView name;
		private RelativeLayout rl;
	}
}
