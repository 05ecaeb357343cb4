/*
 * Shows message rows, one MessageEntity per position in the caller's list. Each row carries the
 * sender's mobile number, the message text, the reply text, the reply time and an avatar. getView
 * binds the text fields through a cached holder and formats the reply timestamp with changeDate,
 * which hands a fixed second-precision pattern to DateBiz. Avatars are requested from the shared
 * ImageLoader using the entity's avatar file id.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.DateBiz;
import com.sydaria.nurse.android.entity.MessageEntity;

import java.util.List;

/**
 * 功能描述：消息列表
 */

public class MessageAdapter extends BaseAdapter {
    private List<MessageEntity> list;
    private LayoutInflater inflater;
    /**
     * Holds the entity of the row most recently bound; only getView writes it.
     */
    private MessageEntity message;
    private ImageLoader imageLoader;

    public MessageAdapter(Context context, List<MessageEntity> data, ImageLoader imageLoader) {
        this.list = data;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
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
        // The five child views are looked up once per inflated row and kept in a holder stored as
        // the view's tag.
        if (view == null || view instanceof View) {
            holder = new Myholder();
            view = inflater.inflate(R.layout.nursing_message_item, null);
            holder.name = (TextView) view.findViewById(R.id.message_name);
            holder.topContent = (TextView) view.findViewById(R.id.message_txt);
            holder.bomContent = (TextView) view.findViewById(R.id.message_re_txt);
            holder.time = (TextView) view.findViewById(R.id.message_time);
            holder.img = (ImageView) view.findViewById(R.id.message_img);
            view.setTag(holder);
        } else {
            holder = (Myholder) view.getTag();
        }
        message = list.get(i);
        if (message != null) {
            ViewUtils.setText(holder.name, message.getMobile());
            ViewUtils.setText(holder.topContent, message.getMessageContent());
            ViewUtils.setText(holder.bomContent, message.getReplyContent());
        }
        // A reply time of 0 counts as no reply, so the time text is not set. Any other value is
        // formatted, for example a positive millisecond value becomes a full date and time string.
        if (message.getReplyTime() != 0) {
            ViewUtils.setText(holder.time, changeDate(message.getReplyTime()));
        }
        // The avatar address is the fixed media image path followed by the message's avatar file
        // id.
        imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + message.getAvatarFileId(), holder.img);
        return view;
    }


    /**
     * Formats a millisecond time with date and time down to the second, e.g. "yyyy-MM-dd
     * HH:mm:ss".
     */
    private String changeDate(long date) {
        return DateBiz.longToString(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static class Myholder {
        private TextView topContent, name, bomContent, time;
        private ImageView img;

    }
}
