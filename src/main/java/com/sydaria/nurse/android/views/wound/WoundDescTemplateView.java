/*
 * Vertical view that builds a collapsible checklist from wound-description templates and records
 * the user's choices. initData must be called first: it stores the template list and a
 * caller-owned selection list, builds one clickable header and one child block per template, then
 * appends a confirm button. Each item gets a checkbox; editable items are split into plain text
 * pieces and inline inputs that are enabled only while the item is checked and write typed text
 * back into their piece. Checking an item adds it to the selection entry named after its template,
 * creating that entry if absent; unchecking removes it.
 */
package com.sydaria.nurse.android.views.wound;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.wound.WoundDescTempEntity;
import com.sydaria.nurse.android.entity.wound.WoundDescTempItemEntity;
import com.sydaria.nurse.android.entity.wound.WoundDescTempItemEntity.WoundEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 创面描述模版（支持编辑赋值）
 *
 */
public class WoundDescTemplateView extends LinearLayout {
    private Context mContext;
    private List<WoundDescTempEntity> mTemplateList;
    /**
     * Caller-owned list of template entries, matched by name, each holding only the checked items;
     * mutated in place by the checkbox listener.
     */
    private List<WoundDescTempEntity> mTransientTemplateList; // 临时数据存储

    public WoundDescTemplateView(Context context) {
        this(context, null);
    }

    public WoundDescTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public WoundDescTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Calling this again appends a second set of rows and another button, since existing children
     * are not removed.
     */
    public void initData(List<WoundDescTempEntity> templateList, List<WoundDescTempEntity> tempTemplateItemList) {
        mTemplateList = templateList;
        mTransientTemplateList = tempTemplateItemList;

        initView();

        Button button = new Button(mContext);
        button.setText("确定");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values, not density-scaled.
        params.setMargins(30, 30, 30, 30);
        button.setLayoutParams(params);
        addView(button);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirmClick(WoundDescTemplateView.this);
                }
            }
        });

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // mTemplateList must be non-null; an empty list yields only the confirm button.
        for (int i = 0; i < mTemplateList.size(); i++) {
            final WoundDescTempEntity tempEntity = mTemplateList.get(i);

            View groupView = inflater.inflate(R.layout.nursing_pop_wound_template_group_item, this, false);
            final ImageView arrowImg = (ImageView) groupView.findViewById(R.id.arrowImg);
            TextView nameTv = (TextView) groupView.findViewById(R.id.nameTv);
            nameTv.setText(tempEntity.getName());
            addView(groupView);
            final LinearLayout childlayout = new LinearLayout(mContext);
            childlayout.setOrientation(LinearLayout.VERTICAL);
            // Initial visibility follows the entity's stored expanded flag, so rebuilding from the
            // same entities restores the groups that were open.
            if (tempEntity.isExpanded()) {
                childlayout.setVisibility(View.VISIBLE);
                arrowImg.setImageResource(R.drawable.down_arrows);
            } else {
                childlayout.setVisibility(View.GONE);
                arrowImg.setImageResource(R.drawable.right_graw);
            }
            addView(childlayout);
            groupView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles by the current visibility and writes the new state back to the
                    // entity.
                    if (childlayout.getVisibility() == View.VISIBLE) {
                        childlayout.setVisibility(View.GONE);
                        arrowImg.setImageResource(R.drawable.right_graw);
                        tempEntity.setExpanded(false);
                    } else {
                        childlayout.setVisibility(View.VISIBLE);
                        arrowImg.setImageResource(R.drawable.down_arrows);
                        tempEntity.setExpanded(true);
                    }
                }
            });

            // 展示模版子条目信息
            for (int j = 0; j < tempEntity.getItemList().size(); j++) {
                final WoundDescTempItemEntity itemEntity = tempEntity.getItemList().get(j);

                ViewGroup childView = (ViewGroup) inflater.inflate(R.layout.nursing_pop_wound_template_child_item, this, false);
                childlayout.addView(childView);
                ViewGroup containerLL = (ViewGroup) childView.findViewById(R.id.containerLL);
                TextView itemEt = (TextView) childView.findViewById(R.id.itemEt);
                CheckBox checkBox = (CheckBox) childView.findViewById(R.id.checkBox);
                // Set before any listener is attached, so this initial check triggers no listener;
                // the tag lets the shared listener find the item.
                checkBox.setChecked(itemEntity.isChecked());
                checkBox.setTag(itemEntity);

                // 如有输入框的条目响应
                if (itemEntity.isEdit()) {
                    // Editable items drop the single label and rebuild the row from text pieces
                    // and inputs inside the same container.
                    containerLL.removeView(itemEt);
                    initEditTextView(containerLL, itemEntity, checkBox, tempEntity);

                } else {
                    // 无输入框条目响应
                    itemEt.setText(itemEntity.getName());
                    // No input list, so the listener only updates the selection.
                    checkBox.setOnCheckedChangeListener(new WoundCheckedChangeListener(tempEntity.getName(), null));
                }

            }

        }

    }

    /**
     * childView here is the row's container, not the inflated row itself.
     */
    private void initEditTextView(ViewGroup childView, final WoundDescTempItemEntity itemEntity, final CheckBox checkBox, final WoundDescTempEntity tempEntity) {

        List<WoundEditText> spiltTextList = itemEntity.getSpiltTextList(); // 分割过的文本

        final List<EditText> changeStateList = new ArrayList<EditText>(); // 需要同步改变状态的输入框

        for (WoundEditText woundEditText : spiltTextList) {
            if (woundEditText.isEditText()) {
                EditText editText = new EditText(mContext);
                // Width 0 with weight 1 makes the inputs share the leftover row width equally.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                editText.setTextColor(Color.BLACK);
                editText.setTextSize(12);
                editText.setLayoutParams(params);
                editText.setBackgroundResource(android.R.drawable.editbox_background_normal);
                editText.setSingleLine(true);
                // Inputs start disabled for unchecked items, matching the checkbox state.
                editText.setEnabled(itemEntity.isChecked());

                String inputType = woundEditText.getInputType();
                // Any other inputType value leaves the EditText's default input type.
                if ("text".equals(inputType)) {
                    // 字符型
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if ("number".equals(inputType)) {
                    // 数值型
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

                changeStateList.add(editText);
                childView.addView(editText);
                // Each input writes back into its own WoundEditText piece.
                editText.addTextChangedListener(new WoundTextWatcher(woundEditText));

            } else {
                TextView textView = new TextView(mContext);
                textView.setText(woundEditText.getText());
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(12);
                childView.addView(textView);
            }
        }
        // Attached after all inputs exist so the listener holds the full list of inputs to enable
        // or disable.
        checkBox.setOnCheckedChangeListener(new WoundCheckedChangeListener(tempEntity.getName(), changeStateList));
    }

    /**
     * Fired by the confirm button; the view passes itself, and the popup reads the selection list
     * it owns.
     */
    public interface OnConfirmClickListener {
        public void onConfirmClick(WoundDescTemplateView v);
    }

    private OnConfirmClickListener mOnConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Shared by plain and editable items; for plain items the input list is null and the enable
     * loop is skipped.
     */
    private class WoundCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private String mTempEntityName;
        private List<EditText> mChangeStateList;

        public WoundCheckedChangeListener(String tempEntityName, List<EditText> changeStateList) {
            mTempEntityName = tempEntityName;
            mChangeStateList = changeStateList;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Relies on the tag set in initView; the item carries the last saved checked state.
            WoundDescTempItemEntity tempItemEntity = (WoundDescTempItemEntity) buttonView.getTag();
            // Acts only when the box differs from the stored state, so a redundant callback
            // changes nothing.
            if (buttonView.isChecked() != tempItemEntity.isChecked()) {
                // 改变文本框时，应该同步改变状态
                for (int j = 0; mChangeStateList != null && j < mChangeStateList.size(); j++) {
                    mChangeStateList.get(j).setEnabled(isChecked);
                }

                List<WoundDescTempItemEntity> itemList = null;

                // 预先创建子条目保存信息
                boolean needCreatedItemEntity = true;
                // Lookup is by template name; with duplicate names the last match wins because the
                // loop does not break.
                for (int j = 0; j < mTransientTemplateList.size(); j++) {
                    if (mTransientTemplateList.get(j).getName().equals(mTempEntityName)) {
                        needCreatedItemEntity = false;
                        itemList = mTransientTemplateList.get(j).getItemList();
                    }
                }
                // Example: the first check in template "A", with an empty selection list, appends
                // a new entry "A" holding a fresh item list, which the code below fills.
                if (needCreatedItemEntity) {
                    WoundDescTempEntity tempEntity = new WoundDescTempEntity();
                    tempEntity.setName(mTempEntityName);
                    itemList = new ArrayList<WoundDescTempItemEntity>();
                    tempEntity.setItemList(itemList);
                    mTransientTemplateList.add(tempEntity);
                }

                // 保存数据
                tempItemEntity.setChecked(isChecked);
                if (isChecked) {
                    // The contains check keeps the same item from being added twice.
                    if (!itemList.contains(tempItemEntity)) {
                        itemList.add(tempItemEntity);
                    }
                } else {
                    // Unchecking the last item leaves the template entry in place with an empty
                    // item list.
                    if (itemList.contains(tempItemEntity)) {
                        itemList.remove(tempItemEntity);
                    }
                }
            }
        }

    }

    /**
     * Mirrors input text into its WoundEditText piece; only the after-change hook does any work.
     */
    private class WoundTextWatcher implements TextWatcher {

        private WoundEditText mWoundEditText;

        public WoundTextWatcher(WoundEditText woundEditText) {
            mWoundEditText = woundEditText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, so the piece always holds the current full text, including an
            // empty string when cleared.
            mWoundEditText.setText(s.toString());
        }
    }
}
