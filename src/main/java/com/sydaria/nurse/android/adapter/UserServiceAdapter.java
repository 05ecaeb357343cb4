/*
 * Adapter over ServiceType entries that shows name, price and enabled state per row. getView
 * inflates a new row on every call and does not reuse the recycled view.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.ServiceType;

import java.util.List;

/**
 * 护理师的服务列表：名称、价格、是否开通
 */
public class UserServiceAdapter extends BaseAdapter {
	private List<ServiceType> list;
	private LayoutInflater inflater;

	public UserServiceAdapter(Context context, List<ServiceType> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
	public View getView(int position, View v, ViewGroup parent) {
		// With a null parent, LayoutInflater ignores the layout_ attributes on the row's root
		// element.
		v = inflater.inflate(R.layout.nursing_service_setting_item, null);
		ServiceType st = list.get(position);
		ViewUtils.setText(v.findViewById(R.id.serviceName), st.getServiceName());
		// The price follows "￥" as Java string conversion renders it, so a price of 30 shows "￥30"
		// for an int and "￥30.0" for a double.
		ViewUtils.setText(v.findViewById(R.id.priceText), "￥" + st.getPrice());
		// Only the exact string "YES" shows 已开通; null, "NO" or "yes" show 未开通.
		ViewUtils.setText(v.findViewById(R.id.stateText), "YES".equals(st.getIsEnabled()) ? "已开通" : "未开通");
		return v;
	}
}
