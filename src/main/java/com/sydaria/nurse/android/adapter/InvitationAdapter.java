/*
 * Backs a list of fans to invite. Each row shows the fan's name, an avatar fetched through the
 * shared ImageLoader by avatar file id, and a round check or uncheck icon that mirrors the
 * entity's own select flag. The adapter keeps the caller's list reference rather than a copy, and
 * selection state lives in the entities, not in the adapter.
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
import com.sydaria.nurse.android.entity.FansEntity;

import java.util.List;

/**
 * 功能描述：邀请列表
 */

public class InvitationAdapter extends BaseAdapter {

    private List<FansEntity> list;
    private LayoutInflater inflater;
    /**
     * Holds the entity of the row most recently bound; only getView writes it.
     */
    private FansEntity fans;
    private ImageLoader imageLoader;


    public InvitationAdapter(Context context, List<FansEntity> data, ImageLoader imageLoader) {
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
        // The child views are looked up once per inflated row and kept in a holder stored as the
        // view's tag.
        Myholder holder;
        if (view == null || view instanceof View) {
            holder = new Myholder();
            view = inflater.inflate(R.layout.nursing_user_archives_invitation_item, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.check = (ImageView) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            holder = (Myholder) view.getTag();
        }
        fans = list.get(i);
        if (fans != null) {
            ViewUtils.setText(holder.title, fans.getName(), true);
        }
        // The avatar address is the fixed media image path with the fan's avatar file id appended,
        // and the loader places the result into the row's image view.
        imageLoader.displayImage("http://media.example:8080/care-media/image/simg/"+fans.getAvatarFileId(), holder.img);

        // The icon is set in both branches, so each bind fully decides the check state shown for
        // this position.
        if(fans.isSelect()){  //选中
            holder.check.setImageResource(R.drawable.round_check);
        }else{
            holder.check.setImageResource(R.drawable.round_uncheck);
        }
        return view;
    }

    private static class Myholder {
        private TextView title;
        private ImageView img,check;

    }
}
