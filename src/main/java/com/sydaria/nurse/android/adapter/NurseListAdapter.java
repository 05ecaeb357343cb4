/*
 * Shows selectable nurse rows. Each row holds the name, job title, hospital, skills, years of
 * work, the next bookable slot, a round avatar and a check icon that reflects the entity's select
 * flag. changeData swaps in a new list and calls notifyDataSetChanged, so every row is bound again
 * from it. Avatars go through ImageLoaderBiz, which is given a default doctor drawable along with
 * the image address.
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
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.entity.NurseEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

public class NurseListAdapter extends BaseAdapter {

    private List<NurseEntity> list;
    private LayoutInflater inflater;
    /**
     * Holds the entity of the row most recently bound; only getView writes it.
     */
    private NurseEntity nurse;
    private ImageLoader imageLoader;

    public NurseListAdapter(Context context, List<NurseEntity> list, ImageLoader imageLoader) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the reference rather than copying it, so later changes the caller makes to mList
     * appear on the next bind.
     */
    public void changeData(List<NurseEntity> mList) {
        list = mList;
        notifyDataSetChanged();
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
        // The eight child views are looked up once per inflated row and kept in a holder stored as
        // the view's tag.
        if (view == null || view instanceof View) {
            holder = new Myholder();
            view = inflater.inflate(R.layout.nursing_nurse_list_item, null);
            holder.name = (TextView) view.findViewById(R.id.nurse_name);
            holder.job = (TextView) view.findViewById(R.id.nurse_title);
            holder.hspt = (TextView) view.findViewById(R.id.nurse_hosName);
            holder.remark = (TextView) view.findViewById(R.id.nurse_remark);
            holder.time = (TextView) view.findViewById(R.id.nurse_nearTime);
            holder.year = (TextView) view.findViewById(R.id.nurse_year);
            holder.dctImg = (RoundImageView) view.findViewById(R.id.dctImg);
            holder.changeImg = (ImageView) view.findViewById(R.id.changeImg);
            view.setTag(holder);
        } else {
            holder = (Myholder) view.getTag();
        }
        nurse = list.get(i);
        if (nurse != null) {
            ViewUtils.setText(holder.name, nurse.getName());
            ViewUtils.setText(holder.job, nurse.getJobTitle());
            ViewUtils.setText(holder.hspt, nurse.getHospitalName());
            ViewUtils.setText(holder.remark, "擅长：" + nurse.getGoodSkill(), "擅长：");

            // A work age of 0 clears the text instead of showing a zero count. For example, 5 is
            // shown as 5 followed by the year suffix.
            if (nurse.getWorkAge() != 0) {
                ViewUtils.setText(holder.year, nurse.getWorkAge() + "年");
            } else {
                holder.year.setText("");
            }

            // When a next slot exists, its work date and time period are shown separated by a
            // space after a label. Otherwise a fixed no-slot message is set, so this text is
            // written on every bind of a non-null entity.
            if (nurse.getLatestAppointmentTime() != null) {
                ViewUtils.setText(holder.time, "最近一次可预约的时间：" + nurse.getLatestAppointmentTime().getWorkDate()+" "+nurse.getLatestAppointmentTime().getTimePeriod());
            } else {
                holder.time.setText("暂无预约时间");
            }
        }
        // The avatar address is the fixed media image path followed by the nurse's avatar file id.
        ImageLoaderBiz.loaderImage(imageLoader, "http://media.example:8080/care-media/image/simg/" + nurse.getAvatarFileId(),
                holder.dctImg, R.drawable.default_doctor);

        // The icon is set in both branches, so each bind fully decides the check state shown for
        // this position.
        if (nurse.isSelect()) { // 选中
            holder.changeImg.setImageResource(R.drawable.round_check);
        } else {
            holder.changeImg.setImageResource(R.drawable.round_uncheck);
        }


        return view;
    }

    private static class Myholder {
        private TextView name, job, hspt, remark, time, year;
        private RoundImageView dctImg;
        private ImageView changeImg;
    }
}
