/*
 * Lists notices from the caller's list of NoticeEntity, one row per element, bound in getView
 * through a holder cached as the row's tag. Each row shows the title, the content and a short date
 * from the add time. It also shows an icon chosen by message type and a new-message marker driven
 * by message status.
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
import com.sydaria.nurse.android.biz.DateBiz;
import com.sydaria.nurse.android.entity.NoticeEntity;

import java.util.List;

/**
 * 功能描述：通知列表
 */

public class NoticeAdapter extends BaseAdapter {
    private List<NoticeEntity> list;
    private LayoutInflater inflater;
    /**
     * Holds the entity of the row most recently bound; only getView writes it.
     */
    private NoticeEntity notice;



    public NoticeAdapter(Context context, List<NoticeEntity> data) {
        this.list = data;
        this.inflater = LayoutInflater.from(context);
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
            view = inflater.inflate(R.layout.nursing_notice_item, null);
            holder.name = (TextView) view.findViewById(R.id.notice_name);
            holder.content = (TextView) view.findViewById(R.id.notice_content);
            holder.date = (TextView) view.findViewById(R.id.notice_date);
            holder.msg = (TextView) view.findViewById(R.id.notice_newmsg);
            holder.img = (ImageView) view.findViewById(R.id.notice_img);
            view.setTag(holder);
        } else {
            holder = (Myholder) view.getTag();
        }
        notice = list.get(i);
        if (notice != null) {
            ViewUtils.setText(holder.name, notice.getMessageTitle());
            ViewUtils.setText(holder.content, notice.getMessageContent());
            // The add time goes through DateBiz with a month-day, hour-minute pattern, so the year
            // and seconds are left out.
            ViewUtils.setText(holder.date, DateBiz.longToString(notice.getAddDate(), "MM-dd HH:mm"));
            holder.content.setText(notice.getMessageContent());
        }
        // Status 1 makes the new-message marker visible. Any other status leaves the marker's
        // visibility as the layout inflated it.
        if (notice.getMessageStatus() == 1) {
            holder.msg.setVisibility(View.VISIBLE);
        }

        // Type 1 shows the order icon, type 10 the message icon, and every other type the plain
        // text icon.
        if (notice.getMessageType() == 1) {
            holder.img.setImageResource(R.drawable.notice_order);
        } else if (notice.getMessageType() == 10) {
            holder.img.setImageResource(R.drawable.notice_msg);
        } else {
            holder.img.setImageResource(R.drawable.notice_text);
        }
        return view;
    }


    private static class Myholder {
        private TextView content, name, date, msg;
        private ImageView img;

    }
}
