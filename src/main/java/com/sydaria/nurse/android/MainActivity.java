/*
 * Home screen of the nurse app. onCreate runs the base title setup and starts a version request;
 * its reply comes back to handlerCallBack under the same code 90 and may open the update screen.
 * The remaining methods are click handlers bound by @OnClick to layout ids, and each passes one
 * activity class to IntentUtils. Only the password screen is started for a result, and
 * onActivityResult returns to login when that screen finishes with 782.
 */
package com.sydaria.nurse.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.casus.CasusActivity;
import com.sydaria.nurse.android.acts.casus.OrderH5;
import com.sydaria.nurse.android.acts.chatgroup.ChatGroupActivity;
import com.sydaria.nurse.android.acts.user.comm.CommentsActivity;
import com.sydaria.nurse.android.acts.user.msg.UserMessageActivity;
import com.sydaria.nurse.android.acts.user.notice.NoticeActivity;
import com.sydaria.nurse.android.acts.UpdatePasswordActivity;
import com.sydaria.nurse.android.acts.user.UserInfoActivity;
import com.sydaria.nurse.android.acts.user.feedback.FeedbackActivity;
import com.sydaria.nurse.android.acts.user.setup.UserSettingsActivity;
import com.sydaria.nurse.android.acts.version.VersionActivity;
import com.sydaria.nurse.android.acts.home.PatientIndexActivity;
import com.sydaria.nurse.android.acts.picc.PiccIndexActivity;
import com.sydaria.nurse.android.acts.patient.HospitalPatientActivity;
import com.sydaria.nurse.android.acts.patient.OverPatientActivity;
import com.sydaria.nurse.android.acts.order.OrderIndexActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.LoginBiz;
import com.sydaria.nurse.android.biz.VersionBiz;
import com.sydaria.nurse.android.entity.VersionInfo;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.utils.ServerActions;

/**
 * 首页：每个没有其他入口的界面在此有一个入口
 */
@ContentView(R.layout.nursing_main)
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.index_title);
		super.setLeftVisible(false);
		checkVersion();
	}

	// 账户与设置；版本检查
	@OnClick(R.id.userImgLayout)
	public void toUserInfo(View v) {
		IntentUtils.jump(this, UserInfoActivity.class, false);
	}

	@OnClick(R.id.updatePWDLayout)
	public void toUpdatePassword(View v) {
		// Started with request code 782. The return to login in onActivityResult depends on the
		// password screen finishing with result code 782.
		IntentUtils.jumpForResult(this, UpdatePasswordActivity.class, 782, false);
	}

	@OnClick(R.id.settingsLayout)
	public void toSettings(View v) {
		IntentUtils.jump(this, UserSettingsActivity.class, false);
	}

	@OnClick(R.id.feedbackLayout)
	public void toFeedback(View v) {
		IntentUtils.jump(this, FeedbackActivity.class, false);
	}

	private void checkVersion() {
		// The argument 90 is the code the reply carries as msg.what in handlerCallBack, so
		// changing it here needs the same change to the case label there.
		super.httpRequest(ServerActions.VERSION_CODE, "GET", 90, false);
	}

	@Override
	protected void handlerCallBack(Message msg) {
		// The base handler runs first for every message; only what 90 is handled here.
		super.handlerCallBack(msg);
		switch (msg.what) {
		case 90: // 服务器版本较新时打开更新界面
			// msg.obj is cast to ServerJson before the try, so a message with what 90 must carry a
			// ServerJson or the cast throws out of this method.
			VersionInfo update = JsonParseBiz.json2Bean(((ServerJson) msg.obj).data, VersionInfo.class);
			try {
				// If parsing yields null, the NullPointerException from getVersion lands in the
				// catch below, as does any exception from the comparison. A bad reply therefore
				// only prints a stack trace and leaves the home screen unchanged.
				if (new VersionBiz(this).equalsVersionCode(update.getVersion())) {
					// The whole VersionInfo travels under the extra "update", which the compiler
					// accepts only if VersionInfo is Serializable or Parcelable.
					startActivity(new Intent(this, VersionActivity.class).putExtra("update", update));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The test is on the result code, not the request code, so any screen started for a result
		// here that finishes with 782 leads to login; all other results are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		// 修改密码后已退出登录，回到登录界面
		if (resultCode == 782) {
			LoginBiz.goToLoginActivity(this);
		}
	}

	// 患者档案
	@OnClick(R.id.home_patient)
	public void goPatientIndex(View v) {
		IntentUtils.jump(this, PatientIndexActivity.class, false);
	}

	// 消息、通知与评价
	@OnClick(R.id.msgBtn)
	public void toMessage(View v) {
		IntentUtils.jump(this, UserMessageActivity.class, false);
	}

	@OnClick(R.id.home_newmsg)
	public void toNotice(View v) {
		IntentUtils.jump(this, NoticeActivity.class, false);
	}

	@OnClick(R.id.ratingGeneralText)
	public void toComments(View v) {
		IntentUtils.jump(this, CommentsActivity.class, false);
	}

	// 病例与群组
	@OnClick(R.id.bottom_case)
	public void openCasus(View v) {
		IntentUtils.jump(this, CasusActivity.class, false);
	}

	@OnClick(R.id.top_btn_info)
	public void openCaseH5(View v) {
		IntentUtils.jump(this, OrderH5.class, false);
	}

	@OnClick(R.id.chatLayout)
	public void openChatGroup(View v) {
		IntentUtils.jump(this, ChatGroupActivity.class, false);
	}

	// 患者：当前病人、历史病人
	@OnClick(R.id.home_wound)
	public void goHospitalPatient(View v) {
		IntentUtils.jump(this, HospitalPatientActivity.class, false);
	}

	@OnClick(R.id.home_timed)
	public void goOverPatient(View v) {
		IntentUtils.jump(this, OverPatientActivity.class, false);
	}

	// 订单
	@OnClick(R.id.home_order)
	public void toOrder(View v) {
		IntentUtils.jump(this, OrderIndexActivity.class, false);
	}

	// PICC患者
	@OnClick(R.id.home_picc)
	public void goPicc(View v) {
		IntentUtils.jump(this, PiccIndexActivity.class, false);
	}
}
