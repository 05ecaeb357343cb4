/*
 * Shows two fixed sections, morning and afternoon, each a title over a grid of time periods taken
 * from a map keyed by AM and PM. A tap on a grid cell toggles that period's select state in the
 * shared TimeTemplateEntity, using currentState (set through changeSelectState) to decide whether
 * it becomes a start or end selection, then messages the handler. changData swaps in a new map and
 * refreshes.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.TimeTemplateEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeSetAdapter extends BaseAdapter {
	private Context context = null;
	private Handler handler = null;
	private LayoutInflater inflater = null;
	private Map<String, List<TimeTemplateEntity>> map = null;
	private TimeSetItemAdapter adapter = null;
	/**
	 * Parallel arrays: flags[i] is the map key for row i and titles[i] its heading, so both must
	 * keep the same length and order.
	 */
	private String[] flags = { "AM", "PM" };
	private String[] titles = { "上午", "下午" };
	/**
	 * 0 makes taps set select state 1 with hospital time flag 0; any other value sets state 2 with
	 * flag 1.
	 */
	private int currentState = 0;

	public void changeSelectState(int index) {
		this.currentState = index;
	}

	public TimeSetAdapter(Context context,
			Map<String, List<TimeTemplateEntity>> map, Handler handler) {
		this.context = context;
		this.map = map;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return flags.length;
	}

	@Override
	public Object getItem(int position) {
		return flags[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * With null, an empty map is used, so map.get returns null for both keys and each grid gets an
	 * item adapter with a null list, showing no cells.
	 */
	public void changData(Map<String, List<TimeTemplateEntity>> mMap) {
		if (mMap != null) {
			this.map = mMap;
			notifyDataSetChanged();
		} else {
			map = new LinkedHashMap<String, List<TimeTemplateEntity>>();
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(final int index, View v, ViewGroup parent) {
		Myholder holder = null;
		if (v == null || v instanceof View) {
			holder = new Myholder();
			v = inflater.inflate(R.layout.nursing_doctime_itemdate, null);
			holder.name = (TextView) v.findViewById(R.id.dateText);
			holder.gv = (GridView) v.findViewById(R.id.time_gv);
			v.setTag(holder);
		} else {
			holder = (Myholder) v.getTag();
		}
		ViewUtils.setText(holder.name, titles[index]);
		if (map != null) {
			// A new item adapter is built on each bind, sharing the entity list from the map
			// rather than copying it, so states changed by the click listener show once the grid
			// rebinds.
			adapter = new TimeSetItemAdapter(context,
					map.get(flags[index]));
			holder.gv.setAdapter(adapter);
		}
		holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// 判断是否可以选择先判断当前的报道状态(0为选择开始时间,1为选择结束时间)
				int selectdState = map.get(flags[index])
						.get(pos).getSelectState();
				// Example: in start mode an unselected period becomes flag 0 and state 1; tapping
				// it again in either mode resets it to 0, because states 1 and 2 both count as
				// selected.
				if (currentState == 0) {
					// 判断点击的item是否是选择了状态
					if (selectdState == 1
							|| selectdState == 2) {
						map.get(flags[index]).get(pos)
								.setSelectState(0);
					} else {
						map.get(flags[index]).get(pos)
								.setHosptialTimeFlag(0);
						map.get(flags[index]).get(pos)
								.setSelectState(1);
					}
				} else {
					// 判断点击的item是否是选择了状态
					if (selectdState == 1
							|| selectdState == 2) {
						map.get(flags[index]).get(pos)
								.setSelectState(0);
					} else {
						map.get(flags[index]).get(pos)
								.setHosptialTimeFlag(1);
						map.get(flags[index]).get(pos)
								.setSelectState(2);
					}

				}
				// The grid adapter is not notified here; the empty message with code 83 is this
				// code's only signal that a selection changed.
				handler.sendEmptyMessage(83);
			}
		});
		return v;
	}

	private static class Myholder {
		private TextView name;
		private GridView gv;
	}
}
