/*
 * Binds order rows to nursing_order_item. Each row shows the service name, the paid amount with a
 * yuan suffix, the order status, the appointment date and period, the address and a patient
 * avatar. It also shows a chat icon whose image and blinking depend on the order's chat state. The
 * nurse's own phone is read once from preferences at construction and reused for every chat jump.
 * Tapping the chat icon opens a chat with that row's patient through HXLoginBiz.jumpChat, with
 * arguments chosen from the consultation status.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.PreferencesUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.biz.HXLoginBiz;
import com.sydaria.nurse.android.biz.ImageLoaderBiz;
import com.sydaria.nurse.android.entity.OrderUserEntity;
import com.sydaria.nurse.android.views.RoundImageView;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private List<OrderUserEntity> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Last order bound by getView. Each call overwrites it, which is why the click listener looks
	 * the row up again with list.get(position).
	 */
	private OrderUserEntity oue;
	/**
	 * Read once under the key client_phone, so a later change to that preference is not seen by
	 * this adapter instance.
	 */
	private String phone;

	public OrderAdapter(Context context, List<OrderUserEntity> list, ImageLoader imageLoader) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		phone = PreferencesUtils.getString(context, "client_phone");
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
		// The id is the row index, not an order key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Myholder holder;
		if (convertView == null || convertView instanceof View) {

			holder = new Myholder();
			convertView = inflater.inflate(R.layout.nursing_order_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.order_name);
			holder.price = (TextView) convertView.findViewById(R.id.order_price);
			holder.state = (TextView) convertView.findViewById(R.id.order_state);
			holder.time = (TextView) convertView.findViewById(R.id.order_time);
			holder.addr = (TextView) convertView.findViewById(R.id.order_address);
			holder.header = (RoundImageView) convertView.findViewById(R.id.order_img);
			holder.icon = (ImageView) convertView.findViewById(R.id.chat_icon);

			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		oue = list.get(position);
		if (oue != null) {
			ViewUtils.setText(holder.name, oue.getServiceType().getServiceName());
			// The amount is joined to a yuan sign, so an amount of 120 shows as "120元".
			ViewUtils.setText(holder.price, oue.getAmountPaid() + "元");
			ViewUtils.setText(holder.state, oue.getNursingOrderStatus().getName());
			// Date and time period are joined by a single space into one line of text.
			ViewUtils.setText(holder.time, oue.getApptDate() + " " + oue.getTimePeriod());
			ViewUtils.setText(holder.addr, oue.getPatientAddress());
		}

		// State 1 sets the new-message icon and starts it blinking. States 2 and 3 set fixed
		// icons. Any other value leaves the icon that the layout inflated.
		if (oue.getChatState() == 1) {
			holder.icon.setImageResource(R.drawable.chaticon_new);
			startFlick(holder.icon);
		} else if (oue.getChatState() == 2) {
			holder.icon.setImageResource(R.drawable.chaticon_okay);
		} else if (oue.getChatState() == 3) {
			holder.icon.setImageResource(R.drawable.chaticon_wait);
		}

		// The avatar URL is a fixed media prefix followed by the patient's avatar file id.
		// default_doctor is passed as the fallback image.
		ImageLoaderBiz.loaderImage(imageLoader, "http://media.example:8080/care-media/image/simg/"
				+ oue.getPatientAvatarFileId(), holder.header, R.drawable.default_doctor);

		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The row is read again at click time by position. An empty status sends
				// consultation time "0" and flag true. "NOTSTART" sends the order's consultation
				// time and flag false. Any other status sends the consultation time and flag true.
				// The peer is always "patient_" plus the account mobile, and the appointment start
				// time is passed last.
				if (!StringUtils.isEmpty(list.get(position).getOnlineConsultationStatus())) {
					if (list.get(position).getOnlineConsultationStatus().equals("NOTSTART")) {
						HXLoginBiz.jumpChat(context, phone, "patient_" + list.get(position).getPatientAccountMobile(),
								list.get(position).getOnlineConsultationTime(), false, list.get(position)
										.getApptStartTime());
					} else {
						HXLoginBiz.jumpChat(context, phone, "patient_" + list.get(position).getPatientAccountMobile(),
								list.get(position).getOnlineConsultationTime(), true, list.get(position)
										.getApptStartTime());
					}
				} else {
					HXLoginBiz.jumpChat(context, phone, "patient_" + list.get(position).getPatientAccountMobile(), "0",
							true, list.get(position).getApptStartTime());
				}
			}
		});

		return convertView;
	}

	private static class Myholder {
		private TextView name, price, state, time, addr;
		private RoundImageView header;
		private ImageView icon;
	}

	/**
	 * Fades the view from fully opaque to transparent in 300 ms and then back, repeating forever,
	 * so one full blink takes 600 ms. A null view is ignored.
	 */
	private void startFlick(View view) {
		if (null == view) {
			return;
		}
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		// 闪烁时间间隔
		alphaAnimation.setDuration(300);
		// 匀速
		alphaAnimation.setInterpolator(new LinearInterpolator());
		// 动画播放次数
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		// 动画重复模式
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}

	@SuppressWarnings("unused")
	private void stopFlick(View view) {
		if (null == view) {
			return;
		}
		view.clearAnimation();
	}

}
