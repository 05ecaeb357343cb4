/*
 * Shows one nursing order, loaded by the "id" extra of the launching Intent, and lets the nurse
 * act on it: confirm an applied order with a price and pay mode, cancel it, end it, book a next
 * visit, view its images, call the patient, or open the score and patient record screens. Each
 * request goes through BaseActivity.httpRequest, and its reply comes back into handlerCallBack
 * under a message code; that method parses the JSON and takes the next step. Confirm, cancel and
 * end first show a DialogBiz dialog that posts its own code to the same handler, and the request
 * is sent only from there. setType sets the flags isWaitJump, isOpenScore and isShowEndOrderBtn
 * from the order status, and setView and setBtnVisible then read them, so setType must run first.
 * Order-changing replies and Back all end in IntentUtils.jumpResult with codes 775 to 778, which
 * OrderIndexActivity uses to reload its list.
 */
package com.sydaria.nurse.android.acts.order;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.StringUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.image.ImageDragActivity;
import com.sydaria.nurse.android.acts.order.recent.ServiceRecentActivity;
import com.sydaria.nurse.android.acts.order.score.ScoreActivity;
import com.sydaria.nurse.android.acts.order.time.DocTimeActivity;
import com.sydaria.nurse.android.acts.patient.hspt.WoundRecordActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.CallBiz;
import com.sydaria.nurse.android.biz.DateBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.entity.DocTimeEntity;
import com.sydaria.nurse.android.entity.OrderDetailEntity;
import com.sydaria.nurse.android.entity.PatientEntity;
import com.sydaria.nurse.android.entity.ScoreEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

/**
 * 订单详情
 */
@ContentView(R.layout.nursing_order_detail)
public class OrderDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.serviceManText)
    private TextView name;
    @InjectView(R.id.mobileText)
    private TextView mobile;
    @InjectView(R.id.serviceAddressText)
    private TextView addr;
    @InjectView(R.id.remarkText)
    private TextView remark;
    @InjectView(R.id.serviceTypeText)
    private TextView type;
    @InjectView(R.id.buyManText)
    private TextView buyName;
    @InjectView(R.id.phoneText)
    private TextView phone;
    @InjectView(R.id.finishTimeText)
    private TextView time;
    @InjectView(R.id.commentPointText)
    private TextView score;
    @InjectView(R.id.appointHint)
    private TextView nextTv;
    @InjectView(R.id.appointBtn)
    private Button nextBtn;
    @InjectView(R.id.endOrderBtn)
    private Button finishOrder;
    @InjectView(R.id.statusText)
    private TextView orderState;
    @InjectView(R.id.imageLL)
    private LinearLayout imageLL;
    @InjectView(R.id.img_order_detail1)
    private ImageView img1;
    @InjectView(R.id.img_order_detail2)
    private ImageView img2;
    @InjectView(R.id.img_order_detail3)
    private ImageView img3;
    @InjectView(R.id.hidden_pay)
    private LinearLayout hiddenPay;
    @InjectView(R.id.total_price)
    private EditText priceEt;
    @InjectView(R.id.paygroup)
    private RadioGroup rg;
    @InjectView(R.id.onlinepay)
    private RadioButton online;
    @InjectView(R.id.offlinepay)
    private RadioButton offline;
    /**
     * Order id taken from the Intent; every request URL and child Intent of this screen is built
     * from it, so nothing works before onCreate sets it.
     */
    private String id;
    private ScoreEntity se;
    private PatientEntity pe;
    /**
     * Changed only by onCheckedChanged: "1" for the online radio button, "2" for any other checked
     * id; sent as payMode by sendOrder().
     */
    private String payType = "1";//默认在线支付
    private OrderDetailEntity ode;
    /**
     * Set to true only by setType for a COMPLETED order; it gates the score screen and the
     * next-visit buttons.
     */
    private boolean isOpenScore = false;//评价开关，默认未评价关闭
    /**
     * Also forced to true by setType when the status is APPLYED, even if the extra was false.
     */
    private boolean isWaitJump = false; //是否是待确认订单跳转
    private List<DocTimeEntity> dteList;
    private boolean isShowEndOrderBtn = false;//结束订单按钮是否显示，默认是隐藏的，在服务进行中时才显示
    private String price;//待确认的输入金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseTitle(R.string.order_detail_title);
        setRight(R.drawable.order_add_right);
        rg.setOnCheckedChangeListener(this);
        // Without an Intent no id is read and no detail request is made, so the screen stays
        // empty.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            isWaitJump = getIntent().getBooleanExtra("isWaitJump", false);
            postData();
        }
    }

    @OnClick(R.id.topLeftBtn)
    public void goBack(View view) {
        // 778 is the code OrderIndexActivity treats as "reload the in-progress tab", so leaving
        // this screen always refreshes the list.
        IntentUtils.jumpResult(this, 778);
    }

    @Override
    public void onBackPressed() {
        IntentUtils.jumpResult(this, 778);
    }

    @OnClick(R.id.topRightBtn)
    public void topRightBtn(View v) {
        // The right button loads the patient record; its reply (code 82) opens
        // WoundRecordActivity.
        getData();
    }

    @OnClick(R.id.img_score)
    public void toScore(View v) {
        // Taps are ignored until a COMPLETED order has been loaded.
        if (isOpenScore) {
            Intent in = new Intent(this, ScoreActivity.class);
            in.putExtra("id", id);
            startActivityForResult(in, 661);
        }
    }

    @OnClick(R.id.recentText)
    public void toRecent(View v) {
        Intent in = new Intent(this, ServiceRecentActivity.class);
        in.putExtra("id", id);
        startActivity(in);
    }

    @OnClick(R.id.appointBtn)
    public void nextMeet(View v) {
        nextTime();
    }

    @OnClick(R.id.endOrderBtn)
    public void finishOrder(View vew) {
        // The end request is not sent here; the dialog posts 886 back to the handler, and that
        // case calls endOrder().
        DialogBiz.customDialog(this, false, R.string.order_true, handler, 886);
    }

    @OnClick(R.id.img_order_detail1)
    public void toImg1(View view) {
        jump(1, 662);
    }

    @OnClick(R.id.img_order_detail2)
    public void toImg2(View view) {
        jump(2, 663);
    }

    @OnClick(R.id.img_order_detail3)
    public void toImg3(View view) {
        jump(3, 664);
    }

    @OnClick({R.id.linCall, R.id.linCallText})
    public void call(View view) {
        if (ode == null) return;//订单详情尚未取得
        CallBiz.callService(this, ode.getPatientPhone());
    }

    @OnClick(R.id.sendBtn)
    public void sendOrder(View v) {
        // The price is stored in a field before the dialog opens, because sendOrder() runs later
        // from the handler case 884 and reads it from there.
        price = priceEt.getText().toString().trim();
        if ("".equals(price)) {
            CustomCenterToast.show(this, R.string.pay_uninput, Cons.TOAST_SHORT);
        } else {
            DialogBiz.customDialog(this, false, R.string.order_submit, handler, 884);
        }
    }

    @OnClick(R.id.cancleBtn)
    public void cancleOrder(View view) {
        DialogBiz.customDialog(this, false, R.string.order_cancle, handler, 883);
    }

    @Override
    protected void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        ServerJson json = (ServerJson) msg.obj;
        // The HTTP_OK case carries the order detail from postData; 81 to 86 are the codes passed
        // to the coded requests below; 883, 884 and 886 are posted by the confirm dialogs.
        switch (msg.what) {
            case Cons.HTTP_OK:
                // A null parse leaves the views untouched, and ode keeps its earlier value or
                // stays null, which the call and image handlers check.
                ode = JsonParseBiz.json2Bean(json.data, OrderDetailEntity.class);
                if (ode != null) {
                    setView();
                }
                break;
            case 81:
                se = JsonParseBiz.json2Bean(json.data, ScoreEntity.class);
                setScore();
                break;
            case 82:
                pe = JsonParseBiz.json2Bean(json.data, PatientEntity.class);
                // The patient record is passed as an extra, not as the order id, because toAdd is
                // called with isAdd false.
                toAdd(WoundRecordActivity.class, false);
                break;
            case 83:
                // 775, 776 and 777 tell OrderIndexActivity that the order was ended, submitted or
                // cancelled, so it can show a toast and reload.
                toJump(775);
                break;
            case 84:
                // An empty or unparsable list is not an error here; toNextTime turns both into a
                // "no time" toast.
                dteList = JsonParseBiz.json2List(json.data, DocTimeEntity.class);
                toNextTime();
                break;
            case 886:
                endOrder();
                break;
            case 884:
                sendOrder();
                break;
            case 85:
                toJump(776);
                break;
            case 883:
                cancleOrder();
                break;
            case 86:
                toJump(777);
                break;
        }
    }

    private void postData() {
        RequestParams params = new RequestParams();
        params.put("orderId", id);
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/order/detail", params, "POST");
        loading.show();
    }

    /* 请求评分数据  */
    private void postScore() {
        // Sent only from setType for a COMPLETED order; its reply fills the score text.
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/order/comment/detail/by/" + id, "GET", 81);
    }

    /* 请求个人中详细信息  */
    private void getData() {
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/record/detail/by/" + id, "GET", 82);
    }

    /* 结束订单  */
    private void endOrder() {
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/order/complete/" + id, "POST", 83);
        loading.show();
    }

    /**
     * Needs ode to be loaded already, because the service type of the order is sent along with the
     * nurse id.
     */
    private void nextTime() {
        RequestParams params = new RequestParams();
        params.put("nurseId", getNurseId());
        params.put("nursingType", ode.getServiceType().getServiceType());
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/serviceTime/getByAppointment", params, "POST", 84);
    }

    /* 申请订单  */
    private void sendOrder() {
        // Both the confirm request and the cancel request use the same endpoint; the payMode value
        // and the reply codes 85 and 86 tell them apart.
        RequestParams params = new RequestParams();
        params.put("orderId", id);
        params.put("payMode", payType);
        params.put("amountPaid", price);
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/order/applyNew1", params, "POST", 85);
        loading.show();
    }

    /* 取消订单  */
    private void cancleOrder() {
        RequestParams params = new RequestParams();
        params.put("orderId", id);
        // payMode "-1" marks a cancel, and the order's existing amount is sent back unchanged
        // instead of a typed price.
        params.put("payMode", "-1");
        params.put("amountPaid", ode.getAmountPaid() + "");
        super.httpRequest("http://www.nurse-care.example:8080/care-nurse/nursing/order/applyNew1", params, "POST", 86);
        loading.show();
    }

    private void setView() {
        ViewUtils.setText(name, ode.getPatientName());
        ViewUtils.setText(mobile, ode.getPatientPhone());
        ViewUtils.setText(addr, "服务地址：" + ode.getPatientAddress());
        ViewUtils.setText(remark, "备注：" + ode.getPatientNote());
        // Must come before the isWaitJump check below, because setType can switch that flag on.
        setType();
        ViewUtils.setText(buyName, ode.getPatientName());
        ViewUtils.setText(phone, ode.getPatientPhone());
        // Trace: an order opened from the "wait" tab with status APPLYED shows the pay panel
        // prefilled with the current amount; any other status opened from that tab shows neither
        // the panel nor the action buttons.
        if (isWaitJump) {
            if (ode.getNursingOrderStatus().getProperty().equals("APPLYED")) {
                hiddenPay.setVisibility(View.VISIBLE);
                ViewUtils.setText(priceEt, ode.getAmountPaid() + "");
            }
        } else {
            // The remaining appointment count decides whether the next-visit controls may appear.
            setBtnVisible(ode.getApptRemaining());
        }
        // A completeTime of 0 is taken to mean "not finished", so the time text keeps its layout
        // default.
        if (ode.getCompleteTime() != 0) {
            ViewUtils.setText(time, DateBiz.longToString(ode.getCompleteTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        setImages();
    }

    /* 根据是否可以下次（是否是非一次性服务）和是否评价状态设置下次按钮、结束订单按钮的显示和隐藏  */
    private void setBtnVisible(int left) {
        // Example: a COMPLETED order with 2 visits left shows the hint, the next button and the
        // end button; with 0 left it shows none of them, because the else branch needs isOpenScore
        // to be false.
        if (isOpenScore && left != 0) {
            nextTv.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            finishOrder.setVisibility(View.VISIBLE);
        } else if (!isOpenScore && isShowEndOrderBtn) {
            finishOrder.setVisibility(View.VISIBLE);
        }
    }

    private void setType() {
        ViewUtils.setText(type, ode.getServiceType().getServiceName());
        // Statuses other than the four below leave the status text and all flags unchanged.
        if (ode.getNursingOrderStatus().getProperty().equals("APPLYED")) {
            ViewUtils.setText(orderState, "待确认");
            isWaitJump = true;
        } else if (ode.getNursingOrderStatus().getProperty().equals("PAID")) {
            ViewUtils.setText(orderState, "进行中");
            isShowEndOrderBtn = true;
        } else if (ode.getNursingOrderStatus().getProperty().equals("FULFILLED")) {
            ViewUtils.setText(orderState, "待评价");
            isShowEndOrderBtn = false;
        } else if (ode.getNursingOrderStatus().getProperty().equals("COMPLETED")) {
            ViewUtils.setText(orderState, "已评价");
            // Set before postScore so that the score button works as soon as the status is known;
            // the score value itself arrives later under code 81.
            isOpenScore = true;
            postScore();
        }
    }

    //img1-3全为空时圖標隐藏
    private void setImages() {
        // The whole image row is hidden only when all three image names are empty.
        if (!StringUtils.isEmpty(ode.getImage1()) || !StringUtils.isEmpty(ode.getImage2()) || !StringUtils.isEmpty(ode.getImage3())) {
            if (!StringUtils.isEmpty(ode.getImage1())) {
                imageLoader.displayImage("http://www.nurse-care.example:8080/care-media/image/simg/" + ode.getImage1(), img1);
            }
            if (!StringUtils.isEmpty(ode.getImage2())) {
                imageLoader.displayImage("http://www.nurse-care.example:8080/care-media/image/simg/" + ode.getImage2(), img2);
            }
            if (!StringUtils.isEmpty(ode.getImage3())) {
                // img3 is made visible explicitly, which suggests the layout hides it by default;
                // img1 and img2 are only hidden below.
                img3.setVisibility(View.VISIBLE);
                imageLoader.displayImage("http://www.nurse-care.example:8080/care-media/image/simg/" + ode.getImage3(), img3);
            }
            // Example: only image3 present, so img1 and img2 are set to GONE and img3 shows alone;
            // if image1 or image2 is present, both first slots stay visible even when one of them
            // has no picture.
            if (StringUtils.isEmpty(ode.getImage1()) && StringUtils.isEmpty(ode.getImage2())) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
            }
        } else {
            imageLL.setVisibility(View.GONE);
        }
    }

    private void setScore() {
        ViewUtils.setText(score, se.getRatingGeneral() + "分");
    }

    private void toJump(int num) {
        IntentUtils.jumpResult(this, num);
    }

    /**
     * With isAdd false it passes the loaded patient entity and an order-jump marker; with true it
     * passes only the order id. Both start the target with request code 665.
     */
    private void toAdd(Class<? extends Activity> clazz, boolean isAdd) {
        Intent in = new Intent();
        in.setClass(this, clazz);
        if (!isAdd) {
            in.putExtra("patientEntity", pe);
            in.putExtra("isOrderJump", true);
        } else {
            in.putExtra("orderId", id);
        }
        startActivityForResult(in, 665);
    }

    /**
     * The request code 662 to 664 tells the three image taps apart; any index other than 1 or 2
     * falls through to image3.
     */
    private void jump(int index, int code) {
        if (ode == null) return;//订单详情尚未取得
        Intent in = new Intent(this, ImageDragActivity.class);
        if (index == 1) {
            in.putExtra("imgId", ode.getImage1());
        } else if (index == 2) {
            in.putExtra("imgId", ode.getImage2());
        } else {
            in.putExtra("imgId", ode.getImage3());
        }
        startActivityForResult(in, code);
    }

    private void toNextTime() {
        // A null list and an empty list both show the same "no time" toast; only a non-empty list
        // opens DocTimeActivity, which loads its own times from the order id and service type.
        if (dteList != null) {
            if (dteList.size() == 0) {
                CustomCenterToast.show(this, R.string.nurse_notime, Cons.TOAST_SHORT);
            } else {
                Intent in = new Intent(this, DocTimeActivity.class);
                in.putExtra("orderId", id);
                in.putExtra("nursingType", ode.getServiceType().getServiceType());
                startActivityForResult(in, 666);
            }
        } else {
            CustomCenterToast.show(this, R.string.nurse_notime, Cons.TOAST_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so 771 reloads the order from any
        // child screen.
        switch (resultCode) {
            case 771:
                CustomCenterToast.show(this, R.string.addorder_success, Cons.TOAST_SHORT);
                postData();
                break;
            case 772:
                // A 772 from any other child screen is ignored.
                if (requestCode != 666) break;//只有选择时间返回的772是预约成功
                CustomCenterToast.show(this, R.string.nextservice_success, Cons.TOAST_SHORT);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Resources res = getResources();
        // Both icons are swapped on every change so that only the checked button shows the checked
        // circle.
        Drawable line = res.getDrawable(R.drawable.round_check);
        Drawable noLine = res.getDrawable(R.drawable.round_uncheck);
        if (checkedId == R.id.onlinepay) {
            online.setCompoundDrawablesWithIntrinsicBounds(line, null, null, null);
            offline.setCompoundDrawablesWithIntrinsicBounds(noLine, null, null, null);
            payType = "1";
        } else {
            online.setCompoundDrawablesWithIntrinsicBounds(noLine, null, null, null);
            offline.setCompoundDrawablesWithIntrinsicBounds(line, null, null, null);
            payType = "2";
        }
    }

}
