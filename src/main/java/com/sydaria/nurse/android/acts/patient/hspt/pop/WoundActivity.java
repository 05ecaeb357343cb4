/*
 * Shows one wound's type, part and description from intent extras, with an edit button that opens
 * AddWoundActivity. The editor receives a copy of every extra this screen was started with. When
 * it returns 774, this screen passes 774 to its own caller and finishes, so both screens close
 * after a successful update.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;

/**
 * 创伤详情
 * 
 */
@ContentView(R.layout.nursing_patient_recent_wound)
public class WoundActivity extends BaseActivity
{

    @InjectView(R.id.descripText)
    private TextView descTv;

    @InjectView(R.id.typeText)
    private TextView typeTv;

    @InjectView(R.id.partText)
    private TextView partTv;

    private String woundType;

    private String bodyPartName;

    private String woundDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getIntent() != null)
        {
            woundType = getIntent().getStringExtra("woundType");
            bodyPartName = getIntent().getStringExtra("bodyPartName");
            woundDesc = getIntent().getStringExtra("woundDesc");
            initView();
        }
    }

    private void initView()
    {
        ViewUtils.setText(typeTv, woundType);
        ViewUtils.setText(partTv, bodyPartName);
        ViewUtils.setText(descTv, woundDesc);
        setBaseTitle(R.string.wound_desc);
        setRight("编辑");
    }

    @OnClick(R.id.leftLayout)
    public void goBack(View btn)
    {
        // Both back paths report result 776 through jumpResult.
        IntentUtils.jumpResult(this, 776);
    }

    @Override
    public void onBackPressed()
    {
        IntentUtils.jumpResult(this, 776);
    }

    @OnClick(R.id.rightLayout)
    public void toUpdate(View btn)
    {
        Intent intent = new Intent(this, AddWoundActivity.class);
        // Copies every extra this screen received, so the editor sees the same wound fields and
        // flags.
        intent.putExtras(getIntent().getExtras());
        startActivityForResult(intent, 661);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 661:
                // Only 774 closes this screen; 776 from the editor's back paths, or any other
                // code, leaves it open with the values it started with.
                if (resultCode == 774)
                {
                    setResult(774);
                    finish();
                }
                break;
        }
    }
}
