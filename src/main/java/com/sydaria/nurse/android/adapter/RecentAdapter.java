/*
 * Feeds a list view with one row per OrderDetailInfo, showing its time and state in the two text
 * views of the nursing_order_recent_item layout. Count, item lookup and row binding all read the
 * caller's list as it stands at each call.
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
import com.sydaria.nurse.android.entity.OrderDetailInfo;

import java.util.List;

public class RecentAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and must be non-null because getCount calls size on it
     * directly.
     */
    private List<OrderDetailInfo> list = null;
    private OrderDetailInfo ce = null;
    private LayoutInflater inflater = null;

    public RecentAdapter(Context context, List<OrderDetailInfo> list) {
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
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Myholder holder = null;
        if (v == null || v instanceof View) {
            holder = new Myholder();
            v = inflater.inflate(R.layout.nursing_order_recent_item, null);
            holder.time = (TextView) v.findViewById(R.id.timePeriod);
            holder.state = (TextView) v.findViewById(R.id.status);
            v.setTag(holder);
        } else {
            holder = (Myholder) v.getTag();
        }
        // A null entry skips binding, leaving whatever text the row's views already hold.
        ce = list.get(position);
        if (ce != null) {
            ViewUtils.setText(holder.time, ce.getTime());
            ViewUtils.setText(holder.state, ce.getState());
        }
        return v;
    }

    private static class Myholder {
        TextView time;
        TextView state;
    }

}
