/*
 * Adds a new wound to a record, or edits an existing one, from a type, a body part and a
 * description. onCreate reads the intent extras, fills the fields in update mode and parses the
 * description templates from a raw XML resource. Tapping save validates the input and shows a
 * confirm dialog whose code (881 add, 882 update) comes back through handler to handlerCallBack,
 * which posts the data. An HTTP_OK message then sets result 773 or 774 and finishes. The part
 * comes from WoundPartActivity into pe, and the type comes from a PopManager list that is offered
 * only when adding.
 */
package com.sydaria.nurse.android.acts.patient.hspt.pop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedor.http.core.RequestParams;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.patient.hspt.pop.part.WoundPartActivity;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.biz.AddWoundBiz;
import com.sydaria.nurse.android.biz.DialogBiz;
import com.sydaria.nurse.android.entity.PartEntity;
import com.sydaria.nurse.android.entity.PopEntity;
import com.sydaria.nurse.android.entity.wound.WoundDescTempEntity;
import com.sydaria.nurse.android.entity.wound.WoundDescTempItemEntity;
import com.sydaria.nurse.android.utils.WoundTemplateXMLUtils;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.PopManager;
import com.sydaria.nurse.android.views.wound.WoundDescTemplatePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 添加创伤或修改创伤
 * 
 */
@ContentView(R.layout.nursing_patient_recent_addwound)
public class AddWoundActivity extends BaseActivity
{

    @InjectView(R.id.descripText)
    private EditText descTv;

    @InjectView(R.id.typeText)
    private TextView typeTv;

    @InjectView(R.id.partText)
    private TextView partTv;

    private PopManager pop;

    /**
     * Trimmed copies of the three inputs, taken in toSave and read later by the post methods once
     * the dialog code arrives; type is also written directly by the type popup's item click.
     */
    private String type, part, desc;

    private String recordId;

    private String woundId;

    /**
     * woundType, bodyPartName and woundDesc hold the values the screen opened with; they are shown
     * in update mode and compared in postUpdateData to decide which fields changed.
     */
    private String woundType;

    private String bodyPartName;

    private String woundDesc;

    /**
     * Defaults to false when the extra is absent; it selects the title, the dialog code and the
     * result code, and locks the type picker when true.
     */
    private boolean isUpdate = false;

    /**
     * Set only in onActivityResult; its name and code are what get posted, while partTv just
     * displays the name.
     */
    private PartEntity pe;

    /**
     * Created on the first template click and reused on every later click.
     */
    private WoundDescTemplatePopupWindow mTemplatePopupWindow;

    private List<WoundDescTempEntity> mTemplateList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pop = new PopManager(this);
        if (getIntent() != null)
        {
            recordId = getIntent().getStringExtra("recordId");
            woundId = getIntent().getStringExtra("woundId");
            woundType = getIntent().getStringExtra("woundType");
            bodyPartName = getIntent().getStringExtra("bodyPartName");
            woundDesc = getIntent().getStringExtra("woundDesc");
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        }
        // initView only touches the injected views and the intent values, so it can run before the
        // template parse; mTemplateList is read only later, on a click.
        initView();
        String rawResource = WoundTemplateXMLUtils.getRawResource(
                AddWoundActivity.this, R.raw.wound_desc_template);
        try
        {
            mTemplateList = WoundTemplateXMLUtils.analysisXML(rawResource,
                    "templates", "template", "item");
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
            // On a parse error the list falls back to empty rather than null, so the popup still
            // receives a list.
            mTemplateList = new ArrayList<WoundDescTempEntity>();
        }
    }

    private void initView()
    {
        if (isUpdate)
        {
            ViewUtils.setText(typeTv, woundType);
            ViewUtils.setText(partTv, bodyPartName);
            ViewUtils.setText(descTv, woundDesc);
            setBaseTitle(R.string.wound_update_title);
        }
        else
        {
            setBaseTitle(R.string.wound_add_recent);
        }
        setRight(R.drawable.rightbtn_okay);
    }

    @OnClick(R.id.leftLayout)
    public void goBack(View btn)
    {
        // Title-bar back and the system back key both report result 776 through jumpResult.
        IntentUtils.jumpResult(this, 776);
    }

    @Override
    public void onBackPressed()
    {
        IntentUtils.jumpResult(this, 776);
    }

    @OnClick(R.id.rightLayout)
    public void toSave(View btn)
    {
        type = typeTv.getText().toString().trim();
        part = partTv.getText().toString().trim();
        desc = descTv.getText().toString().trim();
        // Only type and part are checked, so an empty description passes and is posted as an empty
        // string.
        if (AddWoundBiz.checkParams(this, type, part))
        {
            if (isUpdate)
            {
                // The code given here returns through handler to handlerCallBack, where 882 runs
                // postUpdateData and 881 runs postAddData.
                DialogBiz.customDialog(this, false,
                        R.string.addpart_update, handler, 882);
            }
            else
            {
                DialogBiz.customDialog(this, false,
                        R.string.addpart_sure, handler, 881);
            }
        }
    }

    @OnClick(R.id.descripZidongImg)
    public void toDescTemplate(View btn)
    {
        if (mTemplatePopupWindow == null)
        {
            mTemplatePopupWindow = new WoundDescTemplatePopupWindow(
                    AddWoundActivity.this, btn, mTemplateList);
            mTemplatePopupWindow
                    .setOnConfirmClickListener(new WoundDescTemplatePopupWindow.OnConfirmClickListener()
                    {
                        @Override
                        public void onConfirmClick(
                                List<WoundDescTempEntity> tempTemplateList)
                        {
                            String text = getText(tempTemplateList);
                            // Confirming replaces the whole description with the generated text,
                            // so anything typed earlier is lost.
                            descTv.setText(text);
                        }
                    });
        }
        mTemplatePopupWindow.showAtLocation(btn, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.part)
    public void choosePart(View btn)
    {
        // Nothing happens without a record id. Otherwise the part screen opens with request 661,
        // and its answer is handled by result code in onActivityResult.
        if ("".equals(recordId) || recordId == null)
        {}
        else
        {
            IntentUtils.jumpForResult(this, WoundPartActivity.class, 661,
                    false);
        }
    }

    @OnClick(R.id.type)
    public void chooseType(View btn)
    {
        // In update mode the type is fixed, so type normally equals woundType in postUpdateData
        // and is not sent.
        if (!isUpdate)
        {
            final List<PopEntity> initList = AddWoundBiz.initData();
            pop.changeData(initList);
            pop.showAtLocation(btn, Gravity.BOTTOM, 0, 0);
            pop.setOnPopupWindowClickListener(new PopManager.OnPopupWindowClickListener()
            {
                @Override
                public void onPopupWindowItemClick(int position)
                {
                    // A tap sets type at once; onSaveClick only copies it into typeTv, so the
                    // label shows the last row tapped.
                    type = initList.get(position).getTextName();
                }

                @Override
                public void onSaveClick()
                {
                    if (type != null && !type.equals(""))
                    {
                        ViewUtils.setText(typeTv, type);
                    }
                    else
                    {
                        CustomCenterToast.show(getApplicationContext(),
                                R.string.noset_part_type, Cons.TOAST_SHORT);
                    }
                }
            });
        }
    }

    @Override
    protected void handlerCallBack(Message msg)
    {
        super.handlerCallBack(msg);
        // HTTP_OK arrives for either post, while 881 and 882 are the dialog codes chosen in
        // toSave.
        switch (msg.what)
        {
            case Cons.HTTP_OK:
                toReturnRefresh();
                break;
            case 881:
                postAddData();
                break;
            case 882:
                postUpdateData();
                break;
        }
    }

    private void postAddData()
    {
        RequestParams params = new RequestParams();
        params.put("recordId", recordId);
        params.put("type", type);
        // Name and code come from pe, filled in onActivityResult, not from the text in partTv.
        params.put("bodyPartName", pe.getPartName());
        params.put("bodyPartCode", pe.getPartCode());
        params.put("description", desc);
        params.put("createBy", getNurseId());
        super.httpRequest("http://api.nursing.example:8080/care-nurse/nursing/wound/add", params, "POST");
        // The indicator is shown after the request is issued; the HTTP_OK branch in
        // handlerCallBack then closes the screen.
        loading.show();
    }

    private void postUpdateData()
    {
        RequestParams params = new RequestParams();
        // id and description are always sent; type and body part are sent only when they differ
        // from the values the screen opened with.
        params.put("id", woundId);
        if (!woundType.equals(type))
        {
            params.put("type", type);
        }
        // For example, an original "Arm" with a newly picked "Leg" makes the texts differ, so the
        // new name and code from pe are sent; an untouched part sends neither field.
        if (!bodyPartName.equals(part))
        {
            params.put("bodyPartName", pe.getPartName());
            params.put("bodyPartCode", pe.getPartCode());
        }
        params.put("description", desc);
        super.httpRequest("http://api.nursing.example:8080/care-nurse/nursing/wound/update", params, "POST");
        loading.show();
    }

    private void toReturnRefresh()
    {
        // 774 marks an update and 773 an add, so the caller can tell them apart; WoundActivity
        // closes itself on 774.
        if (isUpdate)
        {
            setResult(774);
        }
        else
        {
            setResult(773);
        }
        finish();
    }

    /**
     * Builds the description from the confirmed templates. Each template with items becomes a
     * section: a tab, the name and ": ", then numbered items each ending in ";\t", and a
     * blank-line break. For example, "Color" with a fixed item "red" and an editable item whose
     * only field is blank gives "\tColor: 1.  red;\t\r\n\r\n". A null list returns "".
     */
    private String getText(List<WoundDescTempEntity> tempTemplateList)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; tempTemplateList != null
                && i < tempTemplateList.size(); i++)
        {
            boolean isNeedAdd = false;
            WoundDescTempEntity tempEntity = tempTemplateList.get(i);
            List<WoundDescTempItemEntity> itemList = tempEntity.getItemList();
            if (itemList != null && itemList.size() > 0)
            {
                StringBuffer tempBuffer = new StringBuffer();
                tempBuffer.append("\t" + tempEntity.getName() + ": ");
                int count = 0;
                for (int j = 0; j < itemList.size(); j++)
                {
                    WoundDescTempItemEntity itemEntity = itemList.get(j);
                    if (itemEntity.isEdit())
                    {
                        List<WoundDescTempItemEntity.WoundEditText> spiltTextList = itemEntity
                                .getSpiltTextList();
                        // An editable item counts only if every edit-text segment is non-blank; a
                        // single blank segment drops the whole item.
                        boolean isAlreadyEdited = true;
                        for (WoundDescTempItemEntity.WoundEditText woundEditText : spiltTextList)
                        {
                            if (woundEditText.isEditText())
                            {
                                String text = woundEditText.getText();
                                if ("".equals(text.trim()))
                                {
                                    isAlreadyEdited = false;
                                }
                            }
                        }
                        if (isAlreadyEdited)
                        {
                            // count advances only for items actually written, so the numbers stay
                            // consecutive even when an item is skipped.
                            count++;
                            tempBuffer.append(count + ".  ");
                            for (WoundDescTempItemEntity.WoundEditText woundEditText : spiltTextList)
                            {
                                tempBuffer.append(woundEditText.getText().trim());
                            }
                            isNeedAdd = true;
                            tempBuffer.append(";\t");
                        }
                    }
                    else
                    {
                        // Fixed-text items are always written, by name.
                        count++;
                        tempBuffer.append(count + ".  " + itemEntity.getName());
                        isNeedAdd = true;
                        tempBuffer.append(";\t");
                    }
                }
                tempBuffer.append("\r\n\r\n");
                // The break is appended first, but the section, header included, is kept only if
                // at least one item was written.
                if (isNeedAdd)
                {
                    buffer.append(tempBuffer);
                }
            }
        }
        return buffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code, not request code: 771 reads the part from extra "custom" and
        // shows a toast, 772 reads it from "fromTwo", and any other code leaves pe and the label
        // as they were.
        switch (resultCode)
        {
            case 771:
                CustomCenterToast.show(this, R.string.add_custompart,
                        Cons.TOAST_SHORT);
                pe = (PartEntity) data.getSerializableExtra("custom");
                if (pe != null)
                {
                    ViewUtils.setText(partTv, pe.getPartName());
                }
                break;
            case 772:
                pe = (PartEntity) data.getSerializableExtra("fromTwo");
                if (pe != null)
                {
                    ViewUtils.setText(partTv, pe.getPartName());
                }
                break;
        }
    }

}
