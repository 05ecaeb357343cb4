/*
 * Offers hospitals to choose from when adding a patient, with each row showing a hospital's name,
 * address and image. The caller owns both the list and the ImageLoader. This class only reads them
 * and has no method to change the data after it is built.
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
import com.sydaria.nurse.android.entity.HospitalEntity;

import java.util.List;

public class HospitalAdapter extends BaseAdapter
{
	private List<HospitalEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the hospital being drawn.
	 */
	private HospitalEntity me;
	private ImageLoader imageLoader;

	public HospitalAdapter(Context context, List<HospitalEntity> list,ImageLoader imageLoader)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_addpatient_hspt_item, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.hosNameText);
			holder.addr = (TextView) convertView.findViewById(R.id.hosAddressText);
			holder.img = (ImageView) convertView.findViewById(R.id.hosImg);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		me = this.list.get(position);
		if(me != null)
		{
			ViewUtils.setText(holder.name, me.getName());
			ViewUtils.setText(holder.addr, me.getAddress());
		}
		// The image path joins a fixed server base with the hospital image id and is loaded
		// straight into the row's ImageView; no default image is passed.
		imageLoader.displayImage("http://www.carehome.example:8080/care-media/image/simg/" + me.getHospitalImage(), holder.img);
		return convertView;
	}

	private static class Myholder
	{
		private TextView name, addr;
		private ImageView img;
	}
}
