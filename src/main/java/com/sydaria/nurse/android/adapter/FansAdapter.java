/*
 * Lists followers with phone number, gender, service address and a round avatar. The rows come
 * from a caller-owned list that addList extends in place before asking the view to redraw. Each
 * avatar is loaded through ImageLoaderBiz with the ImageLoader the caller supplied and a default
 * drawable resource.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.entity.FansEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter
{
	private List<FansEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites with the follower being drawn.
	 */
	private FansEntity fe;
	private ImageLoader imageLoader;
	
	public FansAdapter(Context context, List<FansEntity> list,ImageLoader imageLoader)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}
	
	/**
	 * 添加数据
	 * @param mList
	 */
	public void addList(List<FansEntity> mList)
	{
		// Appends to the same list object the caller passed in; a page of 15 after 15 leaves
		// getCount() at 30.
		this.list.addAll(mList);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_patient_item, null);
			
			holder.phone = (TextView) convertView.findViewById(R.id.pati_name);//电话
			holder.gender = (TextView) convertView.findViewById(R.id.pati_depart);//性别
			holder.addr = (TextView) convertView.findViewById(R.id.pati_addr);//地址
			holder.header = (RoundImageView) convertView.findViewById(R.id.pati_img);//头像
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		fe = this.list.get(position);
		if(fe != null)
		{
			ViewUtils.setText(holder.phone,fe.getMobile());
			// Only the exact, case-sensitive string MALE maps to the male label; any other value,
			// including lower-case male or an unknown code, shows the female label.
			ViewUtils.setText(holder.gender, fe.getSex().equals("MALE") ? "男":"女");
			// The address is prefixed with a fixed service-address label.
			ViewUtils.setText(holder.addr, "服务地址："+fe.getAddress());
		}
		
		// The image path joins a fixed server base with the avatar file id and is passed to
		// ImageLoaderBiz together with the default_doctor drawable resource.
		ImageLoaderBiz.loaderImage(this.imageLoader, "http://www.carehome.example:8080/care-media/image/simg/"+fe.getAvatarFileId(), holder.header, R.drawable.default_doctor);
		return convertView;
	}
	
	private static class Myholder
	{
		private TextView phone,gender,addr;
		private RoundImageView header;
	}
}
