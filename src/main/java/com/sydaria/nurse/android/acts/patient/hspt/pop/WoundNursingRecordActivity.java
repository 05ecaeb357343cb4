/*
 * Shows one wound nursing record, passed as a serializable extra: body part, target day,
 * description, note, treatment and medicine lists, and image thumbnails. onCreate registers a
 * receiver for the update action, which sets result 772 and finishes the screen; onDestroy
 * unregisters it. initView turns the record's arrays into id/name adapters, and setView binds
 * them, fills the texts, builds the gallery and scrolls to the top. The edit button opens
 * AddWoundNursingRecordActivity with the same extras, and a tapped thumbnail opens
 * ImageDragActivity.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.image.ImageDragActivity;
import com.sydaria.nurse.android.adapter.custom.BaseLineAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.TwoPropertiesEntity;
import com.sydaria.nurse.android.entity.WoundNursingRecordEntity;
import com.sydaria.nurse.android.entity.other.Medicine;
import com.sydaria.nurse.android.entity.other.Treatment;
import com.sydaria.nurse.android.views.CustomScrollView;
import com.sydaria.nurse.android.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 护理记录详情页面
 *
 */
@ContentView(R.layout.nursing_casus_recent)
public class WoundNursingRecordActivity extends BaseActivity
{
    @InjectView(R.id.part)
    private TextView part;

    @InjectView(R.id.day)
    private TextView day;

    @InjectView(R.id.descrip)
    private TextView desc;

    @InjectView(R.id.remark)
    private TextView remark;

    @InjectView(R.id.partLayout)
    private RelativeLayout partRL;

    @InjectView(R.id.part_view)
    private View line;

    private ListViewForScrollView lv;

    private BaseLineAdapter adapter;

    private ListViewForScrollView uLv;

    private BaseLineAdapter uAdapter;

    private CustomScrollView csv;

    private WoundNursingRecordEntity recordEntity;

    private LayoutInflater mInflater;

    private LinearLayout mGallery;

    /**
     * Closes the screen with result 772 when the update broadcast arrives; the isFinishing check
     * skips both steps if the screen is already closing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(!isFinishing()){
                WoundNursingRecordActivity.this.setResult(772);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBaseTitle(R.string.casus_detail_ititle);
        mInflater = LayoutInflater.from(this);
        IntentFilter filter = new IntentFilter("data.broadcast.action.update");
        // Registered here and unregistered in onDestroy, so registration and removal pair up over
        // the activity's life.
        registerReceiver(broadcastReceiver, filter);
        if (getIntent() != null)
        {
            recordEntity = (WoundNursingRecordEntity) getIntent()
                    .getSerializableExtra("nursingRecordEntity");
            // initView must run before setView, because setView attaches the adapters built there.
            initView();
            setView();
        }

    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void initView()
    {
        csv = (CustomScrollView) findViewById(R.id.casus_sv);
        lv = (ListViewForScrollView) findViewById(R.id.casus_list);
        uLv = (ListViewForScrollView) findViewById(R.id.casus_uselist);
        // The converters return an empty list for a null array, so both adapters always get a
        // list.
        adapter = new BaseLineAdapter(this,
                getListByTreatment(recordEntity.getTreatments()), false);
        uAdapter = new BaseLineAdapter(this,
                getListByMedicine(recordEntity.getMedicines()), false);
    }

    private void setView()
    {
        partRL.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        ViewUtils.setText(part, recordEntity.getBodyPartName());
        // For example, target day 3 shows "Day3".
        ViewUtils.setText(day, "Day" + recordEntity.getTargetDay());
        ViewUtils.setText(desc, recordEntity.getDescription());
        ViewUtils.setText(remark, recordEntity.getNote());
        // A list gets its adapter only when its array is non-null; otherwise it stays without one.
        if (recordEntity.getTreatments() != null)
        {
            lv.setAdapter(adapter);
        }
        if (recordEntity.getMedicines() != null)
        {
            uLv.setAdapter(uAdapter);
        }
        setImages();
        // Scrolls back to the top after the lists and the gallery have been filled.
        csv.fullScroll(ScrollView.FOCUS_UP);
        setRight("编辑");
    }

    /**
     * Maps each treatment to an id/name pair in array order; the medicine method below does the
     * same for medicines.
     */
    private List<TwoPropertiesEntity> getListByTreatment(Treatment[] treatments)
    {
        List<TwoPropertiesEntity> list = new ArrayList<TwoPropertiesEntity>();
        if (treatments != null)
        {
            for (Treatment entity : treatments)
            {
                TwoPropertiesEntity tp = new TwoPropertiesEntity(entity.getId(),
                        entity.getName());
                list.add(tp);
            }
        }
        return list;
    }

    private List<TwoPropertiesEntity> getListByMedicine(Medicine[] medicines)
    {
        List<TwoPropertiesEntity> list = new ArrayList<TwoPropertiesEntity>();
        if (medicines != null)
        {
            for (Medicine entity : medicines)
            {
                TwoPropertiesEntity tp = new TwoPropertiesEntity(entity.getId(),
                        entity.getName());
                list.add(tp);
            }
        }
        return list;
    }

    @OnClick(R.id.leftLayout)
    public void goBack(View btn)
    {
        // The title-bar back reports result 24.
        IntentUtils.jumpResult(this, 24);
    }

    @OnClick(R.id.rightLayout)
    public void toUpdate(View btn)
    {
        Intent intent = new Intent(this, AddWoundNursingRecordActivity.class);
        intent.putExtras(getIntent().getExtras());
        // Started without a result request; this screen closes instead when the update broadcast
        // arrives.
        startActivity(intent);
    }

    /**
     * index selects the image id from the record's images array, and code becomes the request
     * code.
     */
    private void jump(int index, int code)
    {
        Intent in = new Intent(this, ImageDragActivity.class);
        in.putExtra("imgId", recordEntity.getImages()[index]);
        startActivityForResult(in, code);
    }

    private void setImages()
    {
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);
        // The images array is re-read and null-checked on each pass, so a null array adds no
        // thumbnails.
        for (int i = 0; recordEntity.getImages() != null
                && i < recordEntity.getImages().length; i++)
        {
            // j is a per-pass copy of i for the listener; tapping the thumbnail at index j opens
            // the viewer with request code j + 1, so the first image uses 1.
            final int j = i;
            // Inflated with attachToRoot false and then added by addView, so each thumbnail is
            // added once and takes its layout params from the gallery.
            final View view = mInflater.inflate(R.layout.nursing_gallery_item,
                    mGallery, false);
            final ImageView img = (ImageView) view
                    .findViewById(R.id.id_index_gallery_item_image);
            // The thumbnail loads from the media path joined with this image's id.
            imageLoader.displayImage("http://api.nursing.example:8080/care-media/image/simg/"
                    + recordEntity.getImages()[i], img);
            mGallery.addView(view);
            img.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    jump(j, j + 1);
                }
            });
        }
    }

}
