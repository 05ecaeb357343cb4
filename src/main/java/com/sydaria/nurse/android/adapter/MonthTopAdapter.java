/*
 * Displays a strip of day headers, each with a weekday label and a date label from a
 * MonthWeekEntity. At most one header is highlighted: the one whose position equals clickTemp.
 * changeClick only records that position. The highlight moves once the rows are bound again, for
 * example after notifyDataSetChanged.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.MonthWeekEntity;

import java.util.List;

public class MonthTopAdapter extends BaseAdapter {
    /**
     * Position of the highlighted day. The value -1 matches no position, so nothing is highlighted
     * until changeClick is called.
     */
    private int clickTemp = -1;
    private List<MonthWeekEntity> list;
    private LayoutInflater inflater;
    private MonthWeekEntity monthWeek;


    public MonthTopAdapter(Context context, List<MonthWeekEntity> data) {
        this.list = data;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Stores the position without refreshing the view. For example, changeClick(3) highlights the
     * fourth header on the next bind.
     */
    public void changeClick(int select) {
        clickTemp = select;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Myholder holder;
        if (view == null || view instanceof View) {
            holder = new Myholder();
            view = inflater.inflate(R.layout.nursing_service_monthtop, null);
            holder.top = (LinearLayout) view.findViewById(R.id.topTv);
            holder.week = (TextView) view.findViewById(R.id.week);
            holder.day = (TextView) view.findViewById(R.id.day);
            view.setTag(holder);
        } else {
            holder = (Myholder) view.getTag();
        }
        monthWeek = list.get(i);
        // Both branches set selection, text colors and background, so a header that loses the
        // highlight is fully reset. A color of 0 is fully transparent, which clears the circle
        // background.
        if (clickTemp == i) {
            holder.day.setSelected(true);
            holder.week.setTextColor(Color.WHITE);
            holder.day.setTextColor(Color.WHITE);
            holder.top.setBackgroundResource(R.drawable.circle_message);
        } else {
            holder.day.setSelected(false);
            holder.week.setTextColor(Color.BLACK);
            holder.day.setTextColor(Color.BLACK);
            holder.top.setBackgroundColor(0);
        }
        if (monthWeek != null) {
            ViewUtils.setText(holder.week, monthWeek.getWeekDayStr());
            ViewUtils.setText(holder.day, monthWeek.getDateStr());
        }
        return view;
    }

    private static class Myholder {
        private LinearLayout top;
        private TextView week;
        private TextView day;
    }
}
