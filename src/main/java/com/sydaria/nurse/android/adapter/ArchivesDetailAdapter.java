/*
 * List adapter for follow-up detail entries. Each row shows a title, formatted add date, content,
 * an uploader line and up to three thumbnails. The uploader line names the nurse when the
 * follow-up type is 1 and otherwise credits the patient. Thumbnails load by appending each image
 * id to a fixed server image path. Tapping one opens ImageDragActivity for that id through the
 * hosting Activity, which the context must be.
 */
package com.sydaria.nurse.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.image.ImageDragActivity;
import com.sydaria.nurse.android.entity.ArchivesDetailEntity;

import java.util.List;

public class ArchivesDetailAdapter extends BaseAdapter{
	private Context context;
	private List<ArchivesDetailEntity> list;
	/**
	 * Row currently being bound; overwritten on each getView call, so it is not tied to any one
	 * position.
	 */
	private ArchivesDetailEntity detail;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public ArchivesDetailAdapter(Context context,List<ArchivesDetailEntity> list, ImageLoader imageLoader){
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Myholder holder = null;
		if(v != null && !(v instanceof View)){
			holder = (Myholder) v.getTag();
		}else{
			holder = new Myholder();
			// Inflated without a parent, so the item layout's root layout parameters are not
			// resolved against the list.
			v = inflater.inflate(R.layout.nursing_user_archives_detail_item, null);
			holder.title = (TextView) v.findViewById(R.id.detail_title);
			holder.date = (TextView) v.findViewById(R.id.detail_date);
			holder.content = (TextView) v.findViewById(R.id.detail_content);
			holder.bottom = (TextView) v.findViewById(R.id.detail_bottom);
			holder.img1 = (ImageView) v.findViewById(R.id.detail_img1);
			holder.img2 = (ImageView) v.findViewById(R.id.detail_img2);
			holder.img3 = (ImageView) v.findViewById(R.id.detail_img3);
			v.setTag(holder);
		}
		
		detail = list.get(position);
		if(detail != null){
			ViewUtils.setText(holder.title, detail.getTitle());
			ViewUtils.setText(holder.date, DateUtils.getTime(detail.getAddDate()));
			ViewUtils.setText(holder.content, detail.getContent());
			// Type 1 builds a line naming the nurse; any other type uses the fixed patient text.
			if(detail.getFollowupType() == 1){
				ViewUtils.setText(holder.bottom, "由"+detail.getNurseName()+"上传");
			}else {
				ViewUtils.setText(holder.bottom, "由患者上传");
			}
		}
		
		// When all three ids are empty, every thumbnail is hidden. Otherwise each non-empty id
		// shows and loads its own view, and the views for empty ids keep their current visibility.
		if(StringUtils.isEmpty(detail.getFollowupImage1()) && StringUtils.isEmpty(detail.getFollowupImage2()) && StringUtils.isEmpty(detail.getFollowupImage3())){
			holder.img1.setVisibility(View.GONE);
			holder.img2.setVisibility(View.GONE);
			holder.img3.setVisibility(View.GONE);
		}else {
			if(!StringUtils.isEmpty(detail.getFollowupImage1())){
				holder.img1.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+detail.getFollowupImage1(), holder.img1);
			}
			if(!StringUtils.isEmpty(detail.getFollowupImage2())){
				holder.img2.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+detail.getFollowupImage2(), holder.img2);
			}
			if(!StringUtils.isEmpty(detail.getFollowupImage3())){
				holder.img3.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+detail.getFollowupImage3(), holder.img3);
			}
		}
		
		// Each listener captures position and rereads the list on click, so it uses whatever entry
		// sits at that index when tapped. The id is put in the intent first, but the activity
		// starts only when the id is non-empty, with a distinct request code per thumbnail (86,
		// 87, 88).
		holder.img1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ImageDragActivity.class);
				in.putExtra("imgId", list.get(position).getFollowupImage1());
				if(!(StringUtils.isEmpty(list.get(position).getFollowupImage1()))){
					((Activity)context).startActivityForResult(in, 86);
				}
			}
		});
		holder.img2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ImageDragActivity.class);
				in.putExtra("imgId", list.get(position).getFollowupImage2());
				if(!(StringUtils.isEmpty(list.get(position).getFollowupImage2()))){
					((Activity)context).startActivityForResult(in, 87);
				}
			}
		});
		holder.img3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ImageDragActivity.class);
				in.putExtra("imgId", list.get(position).getFollowupImage3());
				if(!(StringUtils.isEmpty(list.get(position).getFollowupImage3()))){
					((Activity)context).startActivityForResult(in, 88);
				}
			}
		});
		
		return v;
	}
	
	private static class Myholder{
		private TextView title;
		private TextView date;
		private TextView content;
		private TextView bottom;
		private ImageView img1;
		private ImageView img2;
		private ImageView img3;
	}

}
