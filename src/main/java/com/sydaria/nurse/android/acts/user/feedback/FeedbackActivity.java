/*
 * Sends the current nurse's free-text feedback. Tapping the right title button reads the trimmed
 * text and asks for confirmation, and only message 886 from that dialog posts it. A successful
 * response closes the screen with result code 773, while back navigation returns 780.
 */
package com.sydaria.nurse.android.acts.user.feedback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_feedback)
public class FeedbackActivity extends BaseActivity {

	@InjectView(R.id.feedbackContent)
	private EditText et;
	/**
	 * Captured when the button is tapped; postData sends this value, not what the field holds at
	 * the time.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.feedback_title);
		setRight(R.drawable.rightbtn_okay);
	}

	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 780);
	}

	@Override
	public void onBackPressed() {
		IntentUtils.jumpResult(this, 780);
	}

	@OnClick(R.id.myInfoRightBtn)
	public void toSave(View btn) {
		content = et.getText().toString().trim();
		// Whitespace-only input trims to empty and shows the toast instead of the dialog.
		if (!content.equals("")) {
			// ask for confirmation; the dialog posts 886 to the handler when confirmed
			DialogBiz.customDialog(this, false, R.string.upmsg_sure, handler, 886);
		} else {
			CustomCenterToast.show(this, R.string.noinput_message, Cons.TOAST_SHORT);
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		switch (msg.what) {
		case 886:
			this.postData();
			break;
		// Only a success leaves the screen; this method does nothing else for other outcomes, so
		// the typed text stays in place.
		case Cons.HTTP_OK:
			this.toJump();
			break;
		default:
			break;
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.put("userId", getNurseId());
		params.put("content", content);
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/feedback/add", params, "POST");
		loading.show();
	}

	private void toJump() {
		IntentUtils.jumpResult(this, 773);
	}
}
