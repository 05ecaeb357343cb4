/*
 * Shows one advisory message, chosen by the "id" extra, and lets the nurse reply if it has not
 * been answered. The HTTP_OK response to the initial fetch fills the views through setView, which
 * shows either the existing reply or the reply form. A submitted reply is tagged with message code
 * 81, and that response closes the screen with result 771, which UserMessageActivity takes as its
 * cue to reload its list.
 */
package com.sydaria.nurse.android.acts.user.msg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DateBiz;
import com.sydaria.nurse.android.entity.MessageEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

@ContentView(R.layout.nursing_returnmsg)
public class ReturnMsgActivity extends BaseActivity {

	@InjectView(R.id.message_img)
	private ImageView img;
	@InjectView(R.id.message_name)
	private TextView nameTv;
	@InjectView(R.id.message_txt)
	private TextView contentTv;
	@InjectView(R.id.replyLL)
	private LinearLayout replyLL;
	@InjectView(R.id.message_re_txt)
	private TextView replyTv;
	@InjectView(R.id.message_time)
	private TextView replyTime;
	@InjectView(R.id.returnLL)
	private LinearLayout returnLL;
	@InjectView(R.id.edit_message_response)
	private EditText et;

	/**
	 * The message id from the intent, used both to load the message and as the key of the reply.
	 */
	private String id;
	private MessageEntity message;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.msg_title);
		// Without an intent nothing is loaded, and the views stay empty.
		if (this.getIntent() != null) {
			id = this.getIntent().getStringExtra("id");
			this.postData();
		}
	}

	@OnClick(R.id.goBack)
	public void goBack(View btn) {
		// Result 24 is not the code UserMessageActivity reloads on, so going back this way leaves
		// its list as it is.
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.returnSubmit)
	public void submit(View btn) {
		content = et.getText().toString().trim();
		// A blank or whitespace-only reply is rejected here and never sent.
		if (!content.equals("")) {
			this.submitData();
		} else {
			CustomCenterToast.show(this, R.string.message_empty, Cons.TOAST_SHORT);
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		case Cons.HTTP_OK:
			message = JsonParseBiz.json2Bean(json.data, MessageEntity.class);
			// A null parse leaves the views untouched.
			if (message != null) {
				this.setView();
			}
			break;
		// Any response tagged 81 closes the screen; its content is not checked here.
		case 81:
			this.toJump();
			break;
		default:
			break;
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.put("messageId", id);
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/advisoryMessage/queryAdvisoryMessage", params,
				"POST");
		loading.show();
	}

	private void submitData() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("replyContent", content);
		// the reply's response arrives with what == 81
		super.httpRequest("http://www.care-nurse.example:8080/care-nurse/advisoryMessage/update", params, "POST",
				81);
		loading.show();
	}

	private void setView() {
		// The avatar URL is the image base path followed by the message's avatar file id.
		imageLoader.displayImage("http://www.care-nurse.example:8080/care-media/image/simg/" + message.getAvatarFileId(),
				img);
		// The sender's mobile number is shown in the name field.
		ViewUtils.setText(nameTv, message.getMobile());
		ViewUtils.setText(contentTv, message.getMessageContent());
		// a reply time of 0 means the message has not been answered yet
		if (message.getReplyTime() != 0) {
			// replyLL and returnLL are only ever made visible here, never hidden, so which one
			// shows depends on this single check at load time.
			replyLL.setVisibility(View.VISIBLE);
			ViewUtils.setText(replyTv, message.getReplyContent());
			ViewUtils.setText(replyTime, DateBiz.longToString(message.getReplyTime(), "yyyy-MM-dd HH:mm:ss"));
		} else {
			returnLL.setVisibility(View.VISIBLE);
		}
	}

	private void toJump() {
		IntentUtils.jumpResult(this, 771);
	}

}
