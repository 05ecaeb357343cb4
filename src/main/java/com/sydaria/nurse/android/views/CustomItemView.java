/*
 * A vertical LinearLayout that builds one row per CustomItemEntity and later gathers the entered
 * values into RequestParams. initView must run before submit. It keeps the list and adds one row
 * per entity: a tappable text row that opens a yes/no/other dialog for model type "Text", and an
 * EditText row for every other type. Each entity is given the TextView or EditText created for it,
 * and submit reads values back through those references by key. The dialog's result is held in two
 * fields, clickText and isSelectBox, which changeBox writes and every row of this view shares.
 */
package com.sydaria.nurse.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltedor.http.core.RequestParams;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.CustomItemEntity;
import com.sydaria.nurse.android.views.dialog.AlertDialog;

import java.util.List;

/**
 * 自定义动态显示view(目前暂时支持两种，一种输入框，一种单选)
 */
public class CustomItemView extends LinearLayout {
    /**
     * The caller's own list. initView stores a view reference in each entity, and submit looks
     * entities up by key in it.
     */
    private List<CustomItemEntity> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Last choice made in any row's dialog: the radio label for yes or no, or the trimmed text
     * typed for other.
     */
    private String clickText;
    /**
     * true after yes or no, so OK copies clickText to the row. false after other, so OK reads the
     * text box instead.
     */
    private boolean isSelectBox;
    
    public CustomItemView(Context context) {
        this(context, null);
    }
    
    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
    }
    
    public void initView(List<CustomItemEntity> mList) {
        list = mList;
        for (int i = 0; list != null && i < list.size(); i++) {
            inflater.inflate(R.layout.nursing_custom_item1, this, false);
            // Each Text row gets its own dialog content view, built once and reused on every tap,
            // so its checked radio button and typed text remain between openings.
            final View item3= inflater.inflate(R.layout.nursing_picc_dialog, this, false);
            View item;
            // The literal comes first in equals, so a null model type falls through to the
            // EditText branch.
            if ("Text".equals(list.get(i).getModelType())) {
                item = inflater.inflate(R.layout.nursing_custom_item2, this, false);
                final TextView clickTv = (TextView) item.findViewById(R.id.clickTv);
                // The entity keeps this TextView so that submit can read the chosen text later.
                list.get(i).setTextContent(clickTv);
                clickTv.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // A view can have only one parent. item3 stays attached to the previous
                        // dialog's container after that dialog closes, and adding it again without
                        // detaching it would throw.
                        if (item3.getParent() != null) {
                            ((ViewGroup) item3.getParent()).removeView(item3); // 因为共用布局文件，避免重复加入布局文件。
                        }
                        final RadioGroup rb=(RadioGroup) item3.findViewById(R.id.choose);
                        final RadioButton yes=(RadioButton) item3.findViewById(R.id.yes);
                        final RadioButton no=(RadioButton) item3.findViewById(R.id.no);
                        final RadioButton other=(RadioButton) item3.findViewById(R.id.other);
                        final EditText introText=(EditText)item3.findViewById(R.id.introText);
                        // Each opening sets the marks and clickText from the button the RadioGroup
                        // still checks, "yes" when none is.
                        int checked = rb.getCheckedRadioButtonId();
                        changeBox(checked == no.getId() ? "no" : checked == other.getId() ? "other" : "yes", introText, yes, no, other);
                        // A new listener replaces the old one on each opening, so one listener is
                        // attached at a time, and it sees the current dialog's views.
                        rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {  
                                if(checkedId==yes.getId()){
                                    changeBox("yes", introText, yes, no, other);
                                }else if(checkedId==no.getId()){
                                    changeBox("no", introText, yes, no, other);
                                }else if(checkedId==other.getId()){
                                    changeBox("other", introText, yes, no, other);
                                }
                            }
                        });
                        // The cast requires mContext to be an Activity. A view inflated with any
                        // other context throws here when a Text row is tapped.
                        AlertDialog dialog = new AlertDialog((Activity)mContext).builder().setTitle("请选择").setView(item3).setNegativeButton("取消", new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton("确定", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Example: choosing no and pressing OK writes no's label to the
                                // row. Choosing other and typing " abc " writes "abc" and also
                                // stores it in clickText.
                                if(isSelectBox){
                                    clickTv.setText(clickText);
                                }else{
                                    clickText=introText.getText().toString().trim();
                                    clickTv.setText(clickText);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                // Every type other than "Text", null included, becomes an input row.
                item = inflater.inflate(R.layout.nursing_custom_item1, this, false);
                final EditText et = (EditText) item.findViewById(R.id.edit);
                list.get(i).setEditContent(et);
            }
            // Both row layouts must contain a TextView with id tv for the label.
            final TextView tv = (TextView) item.findViewById(R.id.tv);
            tv.setText(list.get(i).getItemText());
            // Rows are appended, so a second call to initView adds another full set below the
            // first.
            addView(item);
        }
    }
    
    /**
     * Any str other than "yes" or "no" counts as other: the text box is enabled and clickText is
     * left unchanged.
     */
    private void changeBox(String str,EditText introText,RadioButton yes,RadioButton no,RadioButton other){
        if("yes".equals(str)){
            introText.setEnabled(false);
            yes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_check,0, 0, 0);
            no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_uncheck,0, 0, 0);
            other.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_uncheck,0, 0, 0);
            clickText=yes.getText().toString();
            isSelectBox=true;
        }else if("no".equals(str)){
            introText.setEnabled(false);
            yes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_uncheck,0, 0, 0);
            no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_check,0, 0, 0);
            other.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_uncheck,0, 0, 0);
            clickText=no.getText().toString();
            isSelectBox=true;
        }else{
            introText.setEnabled(true);
            yes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_uncheck,0, 0, 0);
            no.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_uncheck,0, 0, 0);
            other.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_check,0, 0, 0);
            isSelectBox=false;
        }
    }
    
    /**
     * 提交文本
     * @param key 要提交的字段名
     */
    public RequestParams submit(List<String> key) {
        // For each requested key, only the first entity with an equal key is used, because break
        // ends the search. Keys with no match add nothing, and every entity key must be non-null
        // for equals. Example: keys [a, b] with entity a typed "12" and Text entity b set to yes
        // give a=12 and b=yes's label.
        RequestParams params = new RequestParams();
        for (int i = 0; i < key.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getKey().equals(key.get(i))) {
                    if (list.get(j).getEditContent() != null) {
                        String string = list.get(j).getEditContent().getText().toString();
                        params.put(key.get(i), string);
                    }
                    // If an entity holds both views, this TextView value overwrites the EditText
                    // value put for the same key.
                    if("Text".equals(list.get(j).getModelType())){
                        if (list.get(j).getTextContent() != null) {
                            String string = list.get(j).getTextContent().getText().toString();
                            params.put(key.get(i), string);
                        }
                    }
                    break;
                } 
            }
        }
        return params;
    }
}
