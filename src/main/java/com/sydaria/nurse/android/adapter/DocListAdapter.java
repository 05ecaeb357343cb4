/*
 * Shows a selectable list of staff entries, each row with a name, a round avatar image and a check
 * icon. changeData replaces the whole list and then asks the view to redraw. getView draws a tick
 * on rows whose entity reports isCheck() and asks the ImageLoader the caller supplied to fetch
 * each avatar by its file id.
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
import com.sydaria.nurse.android.entity.DocListEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

public class DocListAdapter extends BaseAdapter
{
	private List<DocListEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the entity of the row being drawn.
	 */
	private DocListEntity de;
	/**
	 * Supplied by the caller and used for every row's avatar.
	 */
	private ImageLoader imageLoader;
	
	public DocListAdapter(Context context, List<DocListEntity> list,ImageLoader imageLoader)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}
	
	/**
	 * 改变数据
	 * @param mList
	 */
	public void changeData(List<DocListEntity> mList)
	{
		// This swaps the reference instead of appending, so later changes to the old list no
		// longer show here.
		this.list = mList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an id points to a different entry after changeData
		// swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_order_selectdoc_item, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.nurseName);
			holder.img = (RoundImageView) convertView.findViewById(R.id.nurseImg);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		de = this.list.get(position);
		if(de != null)
		{
			ViewUtils.setText(holder.name, de.getName());
		}
		// Only checked entries get the round_check drawable; nothing is set here for unchecked
		// ones, so they keep what the inflated layout defines.
		if(de.isCheck()){
			holder.icon.setImageResource(R.drawable.round_check);
		}
		// The avatar path is a fixed image-server base joined with the entity's avatar file id,
		// and the loader fills holder.img from it.
		this.imageLoader.displayImage("http://www.carehome.example:8080/care-media/image/simg/" + de.getAvatarFileId(), holder.img);
		return convertView;
	}
	
	private static class Myholder
	{
		private TextView name;
		private RoundImageView img;
		private ImageView icon; 
	}
}
