/*
 * Lists information articles. Each row shows a title, a short profile, two counters from getCtr
 * and getPraise, and a title image. Each text is set through ViewUtils.setText with a placeholder
 * as the third argument. The image goes through ImageLoaderBiz with a default drawable. The list
 * is only read, and nothing here adds to it.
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
import com.sydaria.nurse.android.entity.InformationEntity;

import java.util.List;

public class InformationAdapter extends BaseAdapter{
	private List<InformationEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the article being drawn.
	 */
	private InformationEntity info;
	private ImageLoader imageLoader;

	
	public InformationAdapter(Context context, List<InformationEntity> list, ImageLoader imageLoader){
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_information_item, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.leftCount = (TextView) convertView.findViewById(R.id.leftCount);
			holder.rightCount = (TextView) convertView.findViewById(R.id.rightCount);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			
			convertView.setTag(holder);
		}else
		{	
			holder = (Myholder) convertView.getTag();
		}
		
		info=this.list.get(position);
		if(info != null)
		{
			ViewUtils.setText(holder.title, info.getTitle(),"无标题");
			ViewUtils.setText(holder.content, info.getProfile(),"暂无");
			// The counters are turned into text by joining them with an empty string, so 12
			// becomes "12"; zero is passed as the placeholder.
			ViewUtils.setText(holder.leftCount, info.getCtr()+"","0");
			ViewUtils.setText(holder.rightCount, info.getPraise()+"","0");
			// Here the image load sits inside the null check, unlike in the other image-loading
			// adapters in this package, so a null entry loads nothing.
			ImageLoaderBiz.loaderImage(this.imageLoader, "http://www.carehome.example:8080/care-media/image/simg/" + info.getTitleImageId(), holder.image, R.drawable.sp_start);
			
		}
		return convertView;
	}
	/**
	 * Holds the four text views and the image view found after inflation; it is attached to the
	 * row with setTag.
	 */
	private static class Myholder
	{
		private TextView title, content,leftCount,rightCount;
		private ImageView image;
	}
}
