/*
 * Binds wound assessment records to rows showing creation time, body part, wound type and the
 * creating nurse's avatar. Dates go through DateBiz.longToString with a fixed pattern, and the
 * avatar is loaded through ImageLoaderBiz with the ImageLoader the caller supplies and the
 * default_doctor drawable. The list is held by reference, so the owner must notify the adapter
 * after changing it.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.DateBiz;
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.entity.WoundRecordEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

/**
 * 伤口评估列表适配器
 */
public class WoundRecordAdapter extends BaseAdapter {
    /**
     * Kept by reference and never replaced; this adapter has no method of its own to refresh it.
     */
    private List<WoundRecordEntity> list = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;

    public WoundRecordAdapter(Context context, List<WoundRecordEntity> list,ImageLoader imageLoader) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Myholder holder = null;
        if (v == null || v instanceof View) {
            holder = new Myholder();
            // Inflating against the parent with attachToRoot false applies the row's XML layout
            // parameters without attaching the row.
            v = inflater.inflate(R.layout.nursing_patient_recent_item_wound, parent,false);
            holder.date = (TextView) v.findViewById(R.id.time);
            holder.type = (TextView) v.findViewById(R.id.type);
            holder.part = (TextView) v.findViewById(R.id.part);
            holder.head = (RoundImageView) v.findViewById(R.id.nurseImg);
            v.setTag(holder);
        } else {
            holder = (Myholder) v.getTag();
        }
        // A local variable rather than a field, so nothing about the bound entry outlives the
        // call.
        WoundRecordEntity entity = list.get(position);
        if (entity != null) {
            ViewUtils.setText(holder.date, DateBiz.longToString(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            ViewUtils.setText(holder.type, "部位："+entity.getBodyPartName());
            ViewUtils.setText(holder.part, "类型："+entity.getType());
            // 加载护士头像
            ImageLoaderBiz.loaderImage(imageLoader, "http://www.care-app.example:8080/care-nurse/avatar/simg/nurse/" + entity.getCreateBy(), holder.head, R.drawable.default_doctor);
        }
        return v;
    }

    private static class Myholder {
        private TextView date,type,part;
        private RoundImageView head;
    }

}
