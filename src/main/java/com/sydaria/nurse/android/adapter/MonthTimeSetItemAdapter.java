/*
 * Renders cells of time periods from TimeTemplateEntity items, each showing the period of its
 * current service time. A cell's look depends on the entity's select state. State 1 gives a red
 * background with black text, state 2 a blue background with black text, and any other value a
 * transparent background with the docitem text color. The Context is kept so getView can resolve
 * color resources at bind time.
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

public class MonthTimeSetItemAdapter extends BaseAdapter {

    private List<TimeTemplateEntity> list;
    private LayoutInflater inflater;
    private TimeTemplateEntity timeTemplate;
    /**
     * Used only to resolve text colors from resources while binding.
     */
    private Context context;

    public MonthTimeSetItemAdapter(Context context, List<TimeTemplateEntity> data) {
        this.context = context;
        this.list = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter reports zero cells instead of throwing.
        return list!=null?list.size():0;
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
        DocHolder holder;
        if (view == null || view instanceof View) {
            holder = new DocHolder();
            view = inflater.inflate(R.layout.nursing_doctime_itemtime, null);
            holder.name = (TextView) view.findViewById(R.id.docitem_tv);
            holder.rl = (RelativeLayout) view.findViewById(R.id.timePeriodWrapper);
            view.setTag(holder);
        } else {
            holder = (DocHolder) view.getTag();
        }
        timeTemplate = list.get(i);
        // Background and text color are set in all three branches, so a reused cell never keeps
        // another state's colors.
        if (list.get(i).getSelectState() == 1) {
            holder.rl.setBackgroundResource(R.drawable.red_backgroud);
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        } else if (list.get(i).getSelectState() == 2) {
            holder.rl.setBackgroundResource(R.drawable.blue_backgroud);
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.rl.setBackgroundResource(R.color.transparent);
            holder.name.setTextColor(context.getResources().getColor(R.color.docitem));
        }
        if (timeTemplate != null) {
            // For any non-null entity, getCurrentServiceTime must not return null, because its
            // time period is read here without a check.
            ViewUtils.setText(holder.name, timeTemplate.getCurrentServiceTime().getTimePeriod());
        }
        return view;
    }

    private static class DocHolder {
        private RelativeLayout rl;
        private TextView name;

    }
}
