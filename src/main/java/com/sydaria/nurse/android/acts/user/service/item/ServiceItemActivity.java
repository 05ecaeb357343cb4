/*
 * Lets the user edit the one service entry passed in as the "entity" extra. The screen is filled
 * from that entry, a price is picked through a dialog, and a confirmed save posts the fields to
 * the server. Dialog results and the HTTP reply all come back to handlerCallBack as message codes:
 * 882 starts the upload, 886 applies a picked price, and Cons.HTTP_OK closes the screen with
 * result 771.
 */
package com.sydaria.nurse.android.acts.user.service.item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.biz.HandBiz;
import com.sydaria.nurse.android.entity.ServiceType;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_userinfo_service)
public class ServiceItemActivity extends BaseActivity {
	@InjectView(R.id.priceText)
	private TextView priceTt;
	@InjectView(R.id.toggleBtn)
	private ToggleButton tog;
	@InjectView(R.id.serviceAreaText)
	private EditText areaET;
	private ServiceType se;
	/**
	 * price, isCheck and area are copied from the views in toSave, before the confirm dialog
	 * opens, so postData sends what was on screen at that moment.
	 */
	private String price;
	private String isCheck;
	private String area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBaseTitle(R.string.userinfo_service_clinic);
		this.setRight(R.drawable.rightbtn_okay);
		if (super.getIntent() != null) {
			se = (ServiceType) super.getIntent().getSerializableExtra("entity");
			if (se != null) {
				super.setBaseTitle(se.getServiceName());
				this.setView();
			}
		}
	}

	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		// Returns result code 24 to the caller without saving anything.
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.goRight)
	public void toSave(View btn) {
		price = priceTt.getText().toString().trim();
		area = areaET.getText().toString().trim();
		isCheck = tog.isChecked() ? "YES" : "NO";
		DialogBiz.customDialog(this, false,
				R.string.updateset_sure, super.handler, 882);
	}

	@OnClick(R.id.popPrice)
	public void popPrice(View btn) {
		DialogBiz.customDialog(this, R.string.service_price, super.handler, 886);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		case 882:
			this.postData();
			break;
		case 886:
			// Constants.Price is a shared static read here as the value the price dialog left
			// behind. If it is null or empty, toSetPrice shows the input_price toast and leaves
			// the price text as it was.
			price = Constants.Price;
			this.toSetPrice();
			break;
		case Cons.HTTP_OK:
			this.toJump();
			break;
		default:
			break;
		}
	}

	/**
	 * Relies on se having been set in onCreate. serviceRadius is sent back unchanged from the
	 * entity, because this screen has no field for it.
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		params.put("nursingType", se.getServiceType());
		params.put("price", price);
		params.put("isEnabled", isCheck);
		params.put("serviceRadius",
				String.valueOf(se.getServiceRadius()));
		params.put("serviceNote", area);
		super.httpRequest("http://www.service.example:8080/care-nurse/nurse/account/service/config/" + super.getNurseId()
				+ "/updateService", params, "POST");
		super.loading.show();
	}

	private void setView() {
		super.setTitle(se.getServiceName());
		ViewUtils.setText(priceTt, se.getPrice() + "");
		ViewUtils.setText(areaET, se.getServiceNote());
		// Only the exact string "YES" turns the toggle on; "NO" or any other value leaves it off,
		// which matches the two values toSave writes back.
		if (se.getIsEnabled().equals("YES")) {
			tog.setChecked(true);
		} else {
			tog.setChecked(false);
		}
	}

	private void toJump() {
		IntentUtils.jumpResult(this, 771);
	}

	private void toSetPrice() {
		if (price != null && !"".equals(price)) {
			ViewUtils.setText(priceTt, HandBiz.changeBig(price, 2).toString(), "0.00");
		} else {
			CustomCenterToast.show(this, R.string.input_price, Cons.TOAST_MIDDLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 771 is the same code toJump returns, so a child screen that saved successfully brings up
		// the settime_success toast here.
		if (resultCode == 771) {
			CustomCenterToast.show(this, R.string.settime_success, Cons.TOAST_SHORT);
		}
	}
}
