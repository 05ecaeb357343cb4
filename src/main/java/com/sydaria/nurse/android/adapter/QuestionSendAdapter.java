/*
 * Shows selectable questionnaires in nursing_user_archives_invitation_item. Each row has a title,
 * a large type icon from RecordBiz.getBigIcon and a round check mark that mirrors the entity's
 * isSelect flag. The flag is read only while a row is being bound, so a change to it appears after
 * the list redraws that row.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.RecordBiz;
import com.sydaria.nurse.android.entity.QuestionSendEntity;

import java.util.List;

public class QuestionSendAdapter extends BaseAdapter {

	private List<QuestionSendEntity> list;
	private LayoutInflater inflater;
	/**
	 * Last entity bound by getView. Each call overwrites it.
	 */
	private QuestionSendEntity qs;

	public QuestionSendAdapter(Context context, List<QuestionSendEntity> list) {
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
		// The id is the row index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Myholder holder;
		if (convertView == null || convertView instanceof View) {

			holder = new Myholder();
			convertView = inflater.inflate(R.layout.nursing_user_archives_invitation_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.check = (ImageView) convertView.findViewById(R.id.check);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		qs = list.get(position);
		if (qs != null) {
			ViewUtils.setText(holder.title, qs.getName());
			// The questionnaire type is mapped to a drawable resource id for the large icon.
			holder.img.setImageResource(RecordBiz.getBigIcon(qs.getType()));
		}

		// Both branches set an image, so every bound row shows either the checked or the unchecked
		// mark and never the layout's own image.
		if (qs.isSelect()) {
			holder.check.setImageResource(R.drawable.round_check);
		} else {
			holder.check.setImageResource(R.drawable.round_uncheck);
		}

		return convertView;
	}

	private static class Myholder {
		private TextView title;
		private ImageView img, check;
	}

}
