/*
 * Binds order entities to patient rows in nursing_patient_item. Each row shows the patient name,
 * the service name, the address after a "服务地址：" label, and an avatar. The adapter keeps the
 * caller's list by reference, so addList appends to that list and triggers a redraw.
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
import com.sydaria.nurse.android.entity.OrderUserEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

public class OrderUserAdapter extends BaseAdapter {

	private List<OrderUserEntity> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Last entity bound by getView, overwritten on every call.
	 */
	private OrderUserEntity oue;

	public OrderUserAdapter(Context context, List<OrderUserEntity> list, ImageLoader imageLoader) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	/**
	 * Appends in place, then notifies the list view. mList is handed straight to addAll.
	 */
	public void addList(List<OrderUserEntity> mList) {
		list.addAll(mList);
		notifyDataSetChanged();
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
		// The id is the row index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Myholder holder;
		if (convertView == null || convertView instanceof View) {

			holder = new Myholder();
			convertView = inflater.inflate(R.layout.nursing_patient_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.pati_name);
			holder.depart = (TextView) convertView.findViewById(R.id.pati_depart);
			holder.addr = (TextView) convertView.findViewById(R.id.pati_addr);
			holder.header = (RoundImageView) convertView.findViewById(R.id.pati_img);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		oue = list.get(position);
		if (oue != null) {
			ViewUtils.setText(holder.name, oue.getPatientName());
			// The service name is read through the nested service type, so getServiceType must
			// return non-null for every row shown.
			ViewUtils.setText(holder.depart, oue.getServiceType().getServiceName());
			// The label is concatenated before the address, so the text passed is never empty even
			// when the address is.
			ViewUtils.setText(holder.addr, "服务地址：" + oue.getPatientAddress());
		}

		// The avatar URL is a fixed media prefix plus the patient's avatar file id, with
		// default_doctor as the fallback image.
		ImageLoaderBiz.loaderImage(imageLoader, "http://media.example:8080/care-media/image/simg/"
				+ oue.getPatientAvatarFileId(), holder.header, R.drawable.default_doctor);

		return convertView;
	}

	private static class Myholder {
		private TextView name, depart, addr;
		private RoundImageView header;
	}

}
