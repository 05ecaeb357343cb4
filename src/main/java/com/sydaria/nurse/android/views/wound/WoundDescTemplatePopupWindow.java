/*
 * Full-screen popup that shows a wound-description template picker and hands the chosen items
 * back. The constructor inflates the layout and shows the window at the bottom of the parent right
 * away. It then fills the embedded WoundDescTemplateView with the template list and a private,
 * initially empty selection list. That view writes checked items into the selection list; when its
 * confirm button fires, the popup passes that same list to its own listener and dismisses itself.
 */
package com.sydaria.nurse.android.views.wound;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.wound.WoundDescTempEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创面描述模版
 *
 */
public class WoundDescTemplatePopupWindow extends PopupWindow {
    private Context mContext;
    private List<WoundDescTempEntity> mTemplateList;
    private WoundDescTemplateView woundTemplateView;

    /**
     * Shared with the embedded view, which adds and removes checked items in place; this is the
     * list delivered on confirm.
     */
    private List<WoundDescTempEntity> mTempTemplateList = new ArrayList<WoundDescTempEntity>();

    private OnConfirmClickListener mOnConfirmClickListener;

    public WoundDescTemplatePopupWindow(Context context, View parent, List<WoundDescTempEntity> templateList) {
        mContext = context;
        mTemplateList = templateList;
        initView(parent);
    }

    private void initView(View parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nursing_pop_wound_template, null);
        // //////////////////////////////////////////////////设置宽高//////////////////////////////////
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的显示View
        this.setContentView(view);
        // 设置显示的位置
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
        // /////////////////////////////////////////////////页面数据初始化/////////////////////////
        woundTemplateView = (WoundDescTemplateView) view.findViewById(R.id.woundTemplateView);
        woundTemplateView.initData(mTemplateList, mTempTemplateList);
        woundTemplateView.setOnConfirmClickListener(new WoundDescTemplateView.OnConfirmClickListener() {

            @Override
            public void onConfirmClick(WoundDescTemplateView v) {
                // A listener set after construction is still used, since it is read only at click
                // time; without one, confirm just dismisses.
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirmClick(mTempTemplateList);
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmClickListener {
        public void onConfirmClick(List<WoundDescTempEntity> templateList);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }
}
