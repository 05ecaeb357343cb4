/*
 * Lists wound case names as single-text rows from the nursing_casus_index_item layout, each styled
 * at size 14 in the add_text colour. changeList replaces the contents of the list given to the
 * constructor in place, so the caller's list object changes too, then refreshes the view.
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
import com.sydaria.nurse.android.entity.CasusEntity;

import java.util.List;

public class WoundRecentAdapter extends BaseAdapter {
    private Context context = null;
    private List<CasusEntity> list = null;
    private CasusEntity ce = null;
    private LayoutInflater inflater = null;

    public WoundRecentAdapter(Context context, List<CasusEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * mList must be non-null since addAll is called on it; clearing and refilling keeps the same
     * list instance instead of assigning a new one.
     */
    public void changeList(List<CasusEntity> mList) {
        if (list.size() != 0) {
            list.clear();
        }
        list.addAll(mList);
        notifyDataSetChanged();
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
        Myholder holder = null;
        if (v == null || v instanceof View) {
            holder = new Myholder();
            v = inflater.inflate(R.layout.nursing_casus_index_item, null);
            holder.name = (TextView) v.findViewById(R.id.casus_text);
            v.setTag(holder);
        } else {
            holder = (Myholder) v.getTag();
        }
        ce = list.get(position);
        if (ce != null) {
            ViewUtils.setText(holder.name, ce.getName());
            // setTextSize with a bare number uses scaled pixels, so 14 follows the user's font
            // scale.
            holder.name.setTextSize(14);
            holder.name.setTextColor(context.getResources().getColor(R.color.add_text));
        }
        return v;
    }

    private static class Myholder {
        private TextView name;
    }

}
