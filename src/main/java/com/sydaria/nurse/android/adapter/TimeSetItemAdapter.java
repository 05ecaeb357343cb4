/*
 * Renders one grid of time periods, colouring each cell by its entity's select state: red
 * background for 1, blue for 2, transparent otherwise. The list is the same one TimeSetAdapter's
 * click listener edits, so its state changes decide the colours here. Binding a cell also writes
 * the matching hospital time flag back to the entity.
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
import com.sydaria.nurse.android.entity.TimeTemplateEntity;

import java.util.List;

public class TimeSetItemAdapter extends BaseAdapter {
    private Context context = null;
    private List<TimeTemplateEntity> list = null;
    private LayoutInflater inflater = null;
    private TimeTemplateEntity ce = null;

    public TimeSetItemAdapter(Context context, List<TimeTemplateEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list, as when the map has no entry for that section, yields an empty grid instead
        // of an exception.
        return list != null ? list.size() : 0;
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
    public View getView(int position, View v, ViewGroup parent) {
        DocHolder holder = null;
        if (v == null || v instanceof View) {
            holder = new DocHolder();
            v = inflater.inflate(R.layout.nursing_doctime_itemtime, null);
            holder.name = (TextView) v.findViewById(R.id.docitem_tv);
            holder.rl = (RelativeLayout) v.findViewById(R.id.timePeriodWrapper);
            v.setTag(holder);
        } else {
            holder = (DocHolder) v.getTag();
        }
        ce = list.get(position);
        // 判断item是否是选择的时间段
        if (list.get(position).getSelectState() == 1) {
            ce.setHosptialTimeFlag(0);
            holder.rl.setBackgroundResource(R.drawable.red_backgroud);
            holder.name.setTextColor(context.getResources().getColor(
                    R.color.black));
        } else if (list.get(position).getSelectState() == 2) {
            ce.setHosptialTimeFlag(1);
            holder.rl.setBackgroundResource(R.drawable.blue_backgroud);
            holder.name.setTextColor(context.getResources().getColor(
                    R.color.black));
        } else {
            // Unselected cells get a transparent background and the docitem text colour instead of
            // black.
            holder.rl.setBackgroundResource(R.color.transparent);
            holder.name.setTextColor(context.getResources().getColor(
                    R.color.docitem));
        }
        ViewUtils.setText(holder.name, ce.getTimePeriod());
        return v;
    }

    private static class DocHolder {
        private TextView name;
        private RelativeLayout rl;
    }

}
