/*
 * Composes an in-app message from the nurse to one patient. submit trims the title and content,
 * refuses if either is empty, and otherwise calls postNotify. postNotify posts both fields with
 * the nurse as source and the patientId extra as target to notifyMessage/add. A successful HTTP_OK
 * reply passes 774 to IntentUtils.jumpResult.
 */
package com.sydaria.nurse.android.acts.home.include;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.views.CustomCenterToast;

/**
 * 系统内短信
 * 
 */
@ContentView(R.layout.nursing_user_archives_sendmessage)
public class SendMessageActivity extends BaseActivity {

	@InjectView(R.id.title)
	private EditText titleEt;
	@InjectView(R.id.content)
	private EditText contentEt;

	private String title;
	private String content;
	/**
	 * Read once from the launching intent and sent unchanged as targetId.
	 */
	private String patientId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(getResources().getString(R.string.sendMsg));
		patientId = getIntent().getStringExtra("patientId");
	}

	@OnClick(R.id.left_img)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.submit)
	public void submit(View btn) {
		title = titleEt.getText().toString().trim();
		content = contentEt.getText().toString().trim();
		// Checks after trimming, so a field holding only spaces counts as empty; for example a
		// title of "  " becomes "" and shows the title_empty toast.
		if ("".equals(title) || "".equals(content)) {
			CustomCenterToast.show(this, R.string.title_empty, Cons.TOAST_MIDDLE);
		} else {
			postNotify();
		}

	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		case Cons.HTTP_OK:
			// A reply that is not a success leaves the screen open with its text intact, so the
			// user can resend.
			if (json.isSuccess()) {
				IntentUtils.jumpResult(this, 774);
			}
			break;
		}
	}

	private void postNotify() {
		RequestParams params = new RequestParams();
		// The fixed codes 3 and 2 are sent as given for messageType and targetType alongside the
		// nurse and patient ids.
		params.put("sourceId", getNurseId());
		params.put("messageType", "3");
		params.put("messageTitle", title);
		params.put("messageContent", content);
		params.put("targetId", patientId);
		params.put("targetType", "2");
		super.httpRequest("http://www.nurse-service.example:8080/care-nurse/notifyMessage/add", params, "POST");
		loading.show();
	}
}
