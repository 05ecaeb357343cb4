/*
 * Lists wound nursing records. Each row shows the upload time, body part, the uploader's avatar, a
 * title, a Day label, the medicines as one space-separated string and up to three photos. Each row
 * also wires a comment button that opens CommentListActivity for that record through
 * startActivityForResult on the stored context, so the context given to the constructor has to be
 * an Activity.
 */
package com.sydaria.nurse.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.picc.comm.CommentListActivity;
import com.sydaria.nurse.android.entity.WoundNursingRecordEntity;
import com.sydaria.nurse.android.entity.other.Medicine;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

//护理记录

public class NursingRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WoundNursingRecordEntity> list;
	private ImageLoader imageLoader;
	/**
	 * Serves both as the Intent source and as the Activity that starts the comment screen. The
	 * cast in the click handler throws ClassCastException for any non-Activity context.
	 */
	private Context context;
	public NursingRecordAdapter(Context context,List<WoundNursingRecordEntity> data, ImageLoader im){
		this.context = context;
		this.list = data;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = im;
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
			// Inflating against the parent with attachToRoot false applies the item layout's
			// parameters while leaving it to the AdapterView to add the row.
			view = inflater.inflate(R.layout.nursing_patient_recent_item_casus,viewGroup,false);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.days = (TextView) view.findViewById(R.id.day);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.drugs = (TextView) view.findViewById(R.id.drug);
			holder.part = (TextView) view.findViewById(R.id.part);
			holder.img1 = (ImageView) view.findViewById(R.id.img1);
			holder.img2 = (ImageView) view.findViewById(R.id.img2);
			holder.img3 = (ImageView) view.findViewById(R.id.img3);
			holder.head = (RoundImageView) view.findViewById(R.id.nurseImg);
			holder.comm = (ImageButton) view.findViewById(R.id.commentIcon);
			view.setTag(holder);
		} else {
			holder = (Myholder) view.getTag();
		}

		// Declared final so the click listener created below can capture this row's record.
		final WoundNursingRecordEntity nursingRecordEntity = list.get(i);
		ViewUtils.setText(holder.time,nursingRecordEntity.getUploadTime(),"");
		ViewUtils.setText(holder.part,"部位："+nursingRecordEntity.getBodyPartName(),"");
		imageLoader.displayImage("http://dev.example/care-nurse/avatar/simg/nurse/"+nursingRecordEntity.getUploadBy() , holder.head);
		// Only the type WOUND_NURSING_RECORD gets a title, and any other type shows an empty one.
		// getType must not return null, because equals is called on its result.
		ViewUtils.setText(holder.title ,nursingRecordEntity.getType().equals("WOUND_NURSING_RECORD")?"伤口护理记录":"","");
		// The target day is appended directly to the word Day, so a target day of 3 shows as Day3.
		ViewUtils.setText(holder.days,"Day"+nursingRecordEntity.getTargetDay(),"");
		// Each medicine name is followed by a space, so two medicines A and B give "A B ". A null
		// medicine list leaves the string empty, and the row then shows only the label.
		String medicines = "";
		if (nursingRecordEntity.getMedicines() != null) {
            for (Medicine medicine : nursingRecordEntity.getMedicines()) {
                medicines = medicines + medicine.getName() + " ";
            }
        }
		holder.comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,
                        CommentListActivity.class);
                // The id is sent as a string and the record type as the fixed string 1. The result
                // comes back to the hosting activity's onActivityResult under request code 661.
                intent.putExtra("recordId", nursingRecordEntity.getId()+"");
                intent.putExtra("recordType", "1");
                ((Activity)context).startActivityForResult(intent, 661);
            }
        });

		ViewUtils.setText(holder.drugs,"用药："+medicines,"");
		//图片网络请求
		if(nursingRecordEntity.getImages()!=null&& nursingRecordEntity.getImages().length!=0) {
			if (nursingRecordEntity.getImages().length == 1) {
				imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + nursingRecordEntity.getImages()[0], holder.img1);
			}else if(nursingRecordEntity.getImages().length==2){
				imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + nursingRecordEntity.getImages()[0], holder.img1);
				imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + nursingRecordEntity.getImages()[1], holder.img2);
			}else{
				imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + nursingRecordEntity.getImages()[0], holder.img1);
				imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + nursingRecordEntity.getImages()[1], holder.img2);
				imageLoader.displayImage("http://media.example:8080/care-media/image/simg/" + nursingRecordEntity.getImages()[2], holder.img3);
			}
		}

		return view;
	}

	/**
	 * Caches this row's ten child views so getView can bind them without repeated lookups.
	 */
	private static class Myholder{
		private RoundImageView head;
		private TextView title,days,drugs,part,time;
		private ImageView img1,img2,img3;
		private ImageButton comm;
	}
}
