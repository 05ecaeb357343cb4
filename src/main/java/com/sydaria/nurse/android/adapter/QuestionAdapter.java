/*
 * Lists questionnaire records in nursing_user_archives_myquestion_item. Each row has a title, a
 * large type icon from RecordBiz.getBigIcon and a look button. Tapping the button stores that
 * record's qriId in the static Constants.ID and then opens a dialog chosen by the record's isOver
 * value. The context given at construction must be an Activity, because every dialog call casts it
 * to one.
 */
package com.sydaria.nurse.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.utils.Cons;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.RecordBiz;
import com.sydaria.nurse.android.entity.QuestionRecordEntity;
import com.sydaria.nurse.android.utils.Constants;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

	private List<QuestionRecordEntity> list;
	private LayoutInflater inflater;
	/**
	 * Last record bound by getView. Each call overwrites it. The click listener reads
	 * list.get(position) instead.
	 */
	private QuestionRecordEntity cle;
	private Context context;
	/**
	 * Passed unchanged to DialogBiz.customFeedbackDialog together with Cons.HAND_NUM2.
	 */
	private Handler handler;

	public QuestionAdapter(Context context, List<QuestionRecordEntity> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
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
			convertView = inflater.inflate(R.layout.nursing_user_archives_myquestion_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.btn = (Button) convertView.findViewById(R.id.lookBtn);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		cle = list.get(position);
		if (cle != null) {
			ViewUtils.setText(holder.title, cle.getName());
			// The record type is mapped to a drawable resource id for the large icon.
			holder.img.setImageResource(RecordBiz.getBigIcon(cle.getType()));
		}

		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This runs before the isOver check, so every tap overwrites the shared static id,
				// even a tap that only shows a notice. The last record tapped wins.
				Constants.ID = list.get(position).getQriId();
				// isOver 0 shows a not-finished notice, and 1 opens the feedback dialog with the
				// handler and code HAND_NUM2. A value of 2 shows the saved feedback, and any other
				// value opens nothing.
				if (list.get(position).getIsOver() == 0) {
					// The cast throws ClassCastException at tap time if the adapter was built with
					// a non-Activity context.
					DialogBiz.customDialog((Activity) context, true, "患者尚未完成问卷", null, 0);
				} else if (list.get(position).getIsOver() == 1) {
					DialogBiz.customFeedbackDialog((Activity) context, "请给用户填写反馈", handler, Cons.HAND_NUM2);
				} else if (list.get(position).getIsOver() == 2) {
					// The saved feedback is appended after a heading and one blank line.
					DialogBiz.customDialog((Activity) context, true, "反馈结果\n\n" + list.get(position).getFeedback(),
							null, 0);
				}
			}
		});

		return convertView;
	}

	private static class Myholder {
		private TextView title;
		private ImageView img;
		private Button btn;
	}
}
