/*
 * Binds a list of risk assessment records to rows showing update time, name, total score, two
 * named columns with their descriptions, and an avatar. The caller's list is kept by reference:
 * addList appends further records to that same list and refreshes the view. getView reads entries
 * by position, formats the date with the shared formatter and has the ImageLoader singleton put
 * the avatar into a RoundImageView.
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
import com.sydaria.nurse.android.entity.RiskAssessmentEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 风险评估列表适配器
 */
public class RiskAssessmentAdapter extends BaseAdapter {
    /**
     * Scratch slot overwritten by each getView call with the entry being bound; nothing in it
     * matters between calls.
     */
    private RiskAssessmentEntity riskAssessment = null;
    private List<RiskAssessmentEntity> list = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Created once per adapter and reused for every row, with the device's default locale.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

    public RiskAssessmentAdapter(Context context, List<RiskAssessmentEntity> list) {
        this.list = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Appends to the same list object passed to the constructor, then notifies observers so the
     * list view re-queries count and rows; a null argument is ignored and triggers no refresh.
     */
    public void addList(List<RiskAssessmentEntity> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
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
            // parameters while leaving attachment to the list view.
            v = inflater.inflate(R.layout.nursing_patient_recent_item_risk, parent,
                    false);
            holder.timeTv = (TextView) v.findViewById(R.id.time);
            holder.titleTv = (TextView) v.findViewById(R.id.title);
            holder.sumScoreTv = (TextView) v.findViewById(R.id.sumScore);
            holder.column1NameTv = (TextView) v.findViewById(R.id.column1Name);
            holder.column1DescTv = (TextView) v.findViewById(R.id.column1Desc);
            holder.column2NameTv = (TextView) v.findViewById(R.id.column2Name);
            holder.column2DescTv = (TextView) v.findViewById(R.id.column2Desc);
            holder.head = (RoundImageView) v.findViewById(R.id.nurseImg);
            v.setTag(holder);
        } else {
            holder = (Myholder) v.getTag();
        }
        riskAssessment = list.get(position);
        if (riskAssessment != null) {
            // The update date is formatted as epoch milliseconds.
            // For example, 0 gives the epoch start in the device's time zone.
            ViewUtils.setText(holder.timeTv, format.format(riskAssessment.getUpdateDate()));
            ViewUtils.setText(holder.titleTv, riskAssessment.getName());
            // Concatenating an empty string turns the numeric score into text for the setter.
            ViewUtils.setText(holder.sumScoreTv,
                    riskAssessment.getSumScore() + "");
            // Each column name gets a trailing " : " so the name and its description read as label
            // and value.
            ViewUtils.setText(holder.column1NameTv, riskAssessment.getColumn1Name() + " : ");
            ViewUtils.setText(holder.column1DescTv, riskAssessment.getColumn1Description());
            ViewUtils.setText(holder.column2NameTv, riskAssessment.getColumn2Name() + " : ");
            ViewUtils.setText(holder.column2DescTv, riskAssessment.getColumn2Description());
            
            // The image address is a fixed base path with the record's avatar file id appended.
            imageLoader.displayImage("http://www.care-app.example:8080/care-media/image/simg/"+riskAssessment.getAvatarFileId(), holder.head);
        }
        return v;
    }

    private static class Myholder {
        TextView timeTv;
        TextView titleTv;
        TextView sumScoreTv;
        TextView column1NameTv;
        TextView column1DescTv;
        TextView column2NameTv;
        TextView column2DescTv;
        private RoundImageView head;
    }

}
