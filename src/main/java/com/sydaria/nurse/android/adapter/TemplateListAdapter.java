/*
 * Shows service templates as rows pairing a name with a checked or unchecked round icon. Selection
 * is read from each TemplateEntity's select flag, so the icons change only when rows are rebound,
 * for example after notifyDataSetChanged.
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
import com.sydaria.nurse.android.entity.TemplateEntity;

import java.util.List;

public class TemplateListAdapter extends BaseAdapter {
    private List<TemplateEntity> list = null;
    private TemplateEntity te = null;
    private LayoutInflater inflater = null;

    public TemplateListAdapter(Context context, List<TemplateEntity> list) {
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
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Myholder holder = null;
        if (v == null || v instanceof View) {
            holder = new Myholder();
            v = inflater.inflate(R.layout.nursing_service_template_item, null);
            holder.name = (TextView) v.findViewById(R.id.templateName);
            holder.icon = (ImageView) v.findViewById(R.id.templateIcon);
            v.setTag(holder);
        } else {
            holder = (Myholder) v.getTag();
        }
        te = list.get(position);
        // The entry is used without a null check, so every list element must be non-null; its
        // select flag picks round_check or round_uncheck.
        if (te.isSelect()) {
            holder.icon.setImageResource(R.drawable.round_check);
        } else {
            holder.icon.setImageResource(R.drawable.round_uncheck);
        }
        ViewUtils.setText(holder.name, te.getTemplateName());
        return v;
    }

    private static class Myholder {
        private TextView name;
        private ImageView icon;
    }

}
