/*
 * Lays out bookable time slots grouped by date. Each row shows one string from titles and a
 * GridView of the DocTimeEntity slots that map holds under that string. A click in any grid
 * unchecks the slot chosen before, checks the new one and sends it to the caller's Handler. wIndex
 * and nIndex are shared by all rows, so these clicks leave at most one slot checked across every
 * date.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.DocTimeEntity;

import java.util.List;
import java.util.Map;

public class DocTimeAdapter extends BaseAdapter
{
	/**
	 * Keyed by the same strings as titles; each title needs an entry here, because each row's grid
	 * adapter is built from map.get(title).
	 */
	private Map<String, List<DocTimeEntity>> map;
	private LayoutInflater inflater;
	/**
	 * Sets the order and number of rows; getCount returns its length.
	 */
	private String[] titles;
	private Handler handler;
	/**
	 * Replaced by a new grid adapter on every getView call, so it refers only to the last row
	 * drawn.
	 */
	private DocTimeItemAdapter adapter;
	private Context context;
	
	/**
	 * Row and slot position of the current choice; -1 in both means nothing has been chosen yet.
	 */
	private int wIndex = -1;
	private int nIndex = -1;
	
	public DocTimeAdapter(Context context,String[] titles ,Map<String, List<DocTimeEntity>> map,Handler handler)
	{
		this.context = context;
		this.titles = titles;
		this.map = map;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.titles.length;
	}

	@Override
	public Object getItem(int position)
	{
		return this.titles[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int pt, View convertView, ViewGroup parent)
	{
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_doctime_itemdate, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.dateText);
			holder.gv = (GridView) convertView.findViewById(R.id.time_gv);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		ViewUtils.setText(holder.name, this.titles[pt]);
		
		adapter = new DocTimeItemAdapter(context, this.map.get(this.titles[pt]));
		holder.gv.setAdapter(adapter);
		
		holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Example: a first click at row 0, slot 2 finds both indices at -1 and clears
				// nothing. A later click at row 1, slot 0 first unchecks map[titles[0]][2], then
				// stores 1 and 0.
				if(wIndex != -1 && nIndex != -1)
				{
					map.get(titles[wIndex]).get(nIndex).setChecked(false);
				}
				wIndex = pt;
				nIndex = position;
				map.get(titles[pt]).get(position).setChecked(true);
				// obtainMessage takes a Message bound to this handler from the shared pool; obj
				// carries the checked entity.
				Message msg = handler.obtainMessage();
				// message code for a selected time slot
				msg.what = 237;
				msg.obj = map.get(titles[pt]).get(position);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
	
	private static class Myholder
	{
		private TextView name;
		private GridView gv;
	}
}
