/*
 * Adapter for comment rows showing the commenter's name, comment text, formatted comment time and
 * avatar. The time is set only when the timestamp is non-zero. The avatar loads by appending the
 * avatar file id to a fixed server image path.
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
import com.sydaria.nurse.android.entity.CommentListEntity;

import java.util.List;

public class CommentListAdapter extends BaseAdapter{
	private List<CommentListEntity> list;
	private CommentListEntity comment;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public CommentListAdapter(Context context,List<CommentListEntity> list, ImageLoader imageLoader){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Myholder holder = null;
		if(v != null && !(v instanceof View)){
			holder = (Myholder) v.getTag();
		}else{
			holder = new Myholder();
			v = inflater.inflate(R.layout.nursing_comment_list_item, null);
			holder.name = (TextView) v.findViewById(R.id.message_name);
			holder.topContent = (TextView) v.findViewById(R.id.message_txt);
			holder.time = (TextView) v.findViewById(R.id.message_time);
			holder.img = (ImageView) v.findViewById(R.id.message_img);
			v.setTag(holder);
		}
		
		comment = list.get(position);
		if(comment != null){
			ViewUtils.setText(holder.name, comment.getName());
			ViewUtils.setText(holder.topContent, comment.getComment());
		}
		
		// A zero timestamp leaves the time text unset rather than formatting it.
		if(comment.getCommentTime() != 0){
			ViewUtils.setText(holder.time, changeDate(comment.getCommentTime()));
		}
		
		// The avatar id is concatenated as is; a null id becomes the text "null" in the path.
		imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+comment.getAvatarFileId(), holder.img);
		
		return v;
	}
	
	/**
	 * 时间戳转换
	 */
	private String changeDate(long time){
		// Uses a 24-hour pattern (HH) with seconds; the time unit is whatever DateBiz.longToString
		// expects.
		return DateBiz.longToString(time, "yyyy-MM-dd HH:mm:ss");
	}
	
	private static class Myholder{
		private TextView name;
		private TextView topContent;
		private TextView time;
		private ImageView img;
	}

}
