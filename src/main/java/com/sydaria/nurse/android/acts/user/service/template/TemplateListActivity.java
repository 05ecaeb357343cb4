/*
 * Lists the nurse's time templates and lets the user pick one to apply, edit it, add a new one, or
 * delete one by swiping. getData loads the list, and tapping a row records it in te with
 * isSelectMod set. The apply and edit buttons act on te, and the add and edit screens report back
 * through onActivityResult, which reloads the list. A delete goes swipe, then confirmation dialog
 * (code 883), then postDelete, then reply 82, and then the list reloads.
 */
package com.sydaria.nurse.android.acts.user.service.template;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.user.service.item.set.TimeSettingActivity;
import com.sydaria.nurse.android.adapter.TemplateListAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.entity.TemplateEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.swipe.SwipeMenu;
import com.sydaria.nurse.swipe.SwipeMenuCreator;
import com.sydaria.nurse.swipe.SwipeMenuItem;
import com.sydaria.nurse.swipe.SwipeMenuListView;

import java.util.List;

@ContentView(R.layout.nursing_service_template)
public class TemplateListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private SwipeMenuListView lv;
	private TemplateListAdapter adapter;
	private List<TemplateEntity> list;

	/**
	 * Id of the last template whose delete was sent. selectMod refuses to apply te when its id
	 * equals this.
	 */
	private int delId;
	/**
	 * Set only by onItemClick, so it is null until a row is tapped; isSelectMod guards each use.
	 */
	private TemplateEntity te;
	/**
	 * Set by the swipe menu before the confirmation dialog, then read by postDelete once the user
	 * confirms.
	 */
	private TemplateEntity delTe;
	private boolean isSelectMod = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.timeModList);
		setRight(getString(R.string.addMod));

		lv = (SwipeMenuListView) findViewById(R.id.template_list);
		lv.setOnItemClickListener(this);

		getData();
		initSwipe();
	}

	@OnClick(R.id.navLeftBtn)
	public void goBack(View btn) {
		IntentUtils.jumpResult(this, 24);
	}

	@OnClick(R.id.navRightBtn)
	public void addMod(View btn) {
		IntentUtils.jumpForResult(this, TimeSettingActivity.class,
				661, false);
	}

	@OnClick(R.id.enter_btn_t)
	public void selectMod(View btn) {
		if (isSelectMod) {
			// Stops a template the user just deleted from being applied while it is still
			// selected.
			if (delId == te.getTemplateId()) {
				CustomCenterToast.show(this, R.string.template_submit,
						Cons.TOAST_SHORT);
			} else {
				postData();
			}
		} else {
			CustomCenterToast.show(this, R.string.noselect_template,
					Cons.TOAST_SHORT);
		}
	}

	@OnClick(R.id.update_btn_t)
	public void updateMod(View btn) {
		if (isSelectMod) {
			Intent in = new Intent(this, TimeSettingActivity.class);
			in.putExtra("isUpdateTemplate", true);
			// The id is passed as a String extra, not an int.
			in.putExtra("templateId", te.getTemplateId() + "");
			startActivityForResult(in, 662);
		} else {
			CustomCenterToast.show(this, R.string.update_edit, Cons.TOAST_SHORT);
		}
	}

	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson) msg.obj;
		switch (msg.what) {
		// Each reload builds a new adapter, and a failed parse leaves the previous one on screen.
		case Cons.HTTP_OK:
			list = JsonParseBiz.json2List(json.data, TemplateEntity.class);
			if (list != null) {
				adapter = new TemplateListAdapter(this, list);
				lv.setAdapter(adapter);
			}
			break;

		case 81:
			IntentUtils.jumpResult(this, 771);
			break;

		case 82:
			CustomCenterToast.show(this, R.string.template_delete,
					Cons.TOAST_MIDDLE);
			// Reloading after a delete drops the removed row, but te and isSelectMod are not
			// reset.
			getData();
			break;

		// Returned through the handler by the delete confirmation dialog opened in delete().
		case 883:
			postDelete();
			break;

		default:
			break;
		}
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceTimeTemlate/queryByNurseId",
				params, "GET");
		loading.show();
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.put("nurseId", getNurseId());
		params.put("templateId", te.getTemplateId() + "");
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceNurseTime/applyTemplate",
				params, "POST", 81);
		loading.show();
	}

	private void postDelete() {
		RequestParams params = new RequestParams();
		params.put("id", delTe.getTemplateId() + "");
		// Recorded when the request is sent, not when the server confirms it.
		delId = delTe.getTemplateId();
		super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceTimeTemlate/delete",
				params, "POST", 82);
		loading.show();
	}

	private void initSwipe() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(
						0xF9, 0x3F, 0x25)));
				// 90 dp converted to pixels, so the button keeps its size across screen densities.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		lv.setMenuCreator(creator);
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The creator adds just one item, so index 0 is the only case reached.
				delTe = list.get(position);
				switch (index) {
				case 0:
					delete();
					break;
				}
			}
		});
	}

	/**
	 * Converts dp using the display density. Example: 90 dp at density 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void delete() {
		DialogBiz.customDialog(this, false, R.string.template_delete_sure,
				handler, 883);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not on requestCode 661 or 662. The toasts show that 771 follows
		// an add and 772 an update, and both clear the selection because the reloaded list holds
		// new objects.
		switch (resultCode) {
		case 771:
			getData();
			isSelectMod = false;
			CustomCenterToast.show(this, R.string.add_template_success,
					Cons.TOAST_MIDDLE);
			break;
		case 772:
			getData();
			isSelectMod = false;
			CustomCenterToast.show(this, R.string.update_template_success,
					Cons.TOAST_MIDDLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the tapped row stays flagged. Setting the adapter again redraws the rows so that
		// the highlight moves.
		isSelectMod = true;
		te = list.get(position);
		for (TemplateEntity tem : list) {
			tem.setSelect(false);
		}
		te.setSelect(true);
		lv.setAdapter(adapter);
	}
}
