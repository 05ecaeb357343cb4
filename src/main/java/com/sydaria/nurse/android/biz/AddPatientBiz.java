/*
 * Supplies the add-patient screen with validation and picker content. Two checkPost overloads
 * validate the home-patient and inpatient forms, initData builds string lists for pickers, and
 * initStateData pairs status keys with localized labels. setDefaultSelected builds on
 * initStateData: it marks the tag matching a patient's status name in a TagAdapter and returns
 * that tag's key. Each validator shows a toast for the first failing field and returns false at
 * that point.
 */
package com.sydaria.nurse.android.biz;

import android.app.Activity;
import android.content.Context;

import com.raltedor.utils.Cons;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.PatientEntity;
import com.sydaria.nurse.android.views.CustomCenterToast;
import com.sydaria.nurse.android.views.tag.TagAdapter;
import com.sydaria.nurse.android.views.tag.TagModel;

import java.util.ArrayList;
import java.util.List;

public class AddPatientBiz {
    public static boolean isPrimary = false;
    
    /**
     * 检查输入参数
     */
    public static boolean checkPost(Activity act, String username,
            String gender, String familyType, String familyAddress,
            String familyLeave) {
        boolean isPass = false;
        // length() counts UTF-16 chars, so a name of 9 Chinese characters fails and one of 8
        // passes. This branch uses the two-argument toast overload, so its duration is
        // CustomCenterToast's default.
        if (username.equals("") || username.length() > 8) {
        	CustomCenterToast.show(act, "姓名不能为空且最多为8个字");
        } else if (gender.equals("")) {
            CustomCenterToast.show(act, "性别不能为空", Cons.TOAST_SHORT);
        } else if (familyType.equals("")) {
            CustomCenterToast.show(act, "类型不能为空", Cons.TOAST_SHORT);
        } else if (familyAddress.equals("")) {
            CustomCenterToast.show(act, "家庭地址不能为空", Cons.TOAST_SHORT);
        } else if (familyLeave.equals("")) {
            CustomCenterToast.show(act, "护理级别不能为空", Cons.TOAST_SHORT);
        } else {
            isPass = true;
        }
        return isPass;
    }
    
    /**
     * 检查输入参数
     */    
    public static boolean checkPost(Activity act, String username,
            String gender, String hosType, String hosNo, String hosArea,
            String hosBed, String hosLeave) {
        boolean isPass = false;
        if (username.equals("") || username.length() > 8) {
        	CustomCenterToast.show(act, "姓名不能为空且最多为8个字");
        } else if (gender.equals("")) {
            CustomCenterToast.show(act, "性别不能为空", Cons.TOAST_SHORT);
        } else if (hosType.equals("")) {
            CustomCenterToast.show(act, "类型不能为空", Cons.TOAST_SHORT);
        } else if (hosNo.equals("")) {
            CustomCenterToast.show(act, "住院号不能为空", Cons.TOAST_SHORT);
        } else if (hosArea.equals("")) {
            CustomCenterToast.show(act, "病区不能为空", Cons.TOAST_SHORT);
        } else if (hosBed.equals("")) {
            CustomCenterToast.show(act, "病床不能为空", Cons.TOAST_SHORT);
        } else if (hosLeave.equals("")) {
            CustomCenterToast.show(act, "护理级别不能为空", Cons.TOAST_SHORT);
        } else {
            isPass = true;
        }
        return isPass;
    }


    /**
     * Returns a new list on each call. "age" gives "1" to "120" (120 entries), "type" gives two
     * patient types and "level" gives four care levels. Any other key, including a misspelling,
     * falls through to the six relationship choices. A null key throws.
     */
    public static List<String> initData(String pickerType) {
        List<String> dataList = new ArrayList<String>();
        if (pickerType.equals("age")) {
            for (int i = 1; i <= 120; i++) {
                dataList.add(i + "");
            }
        } else if (pickerType.equals("type")) {
            dataList.add("住院病人");
            dataList.add("家庭病人");
        } else if (pickerType.equals("level")) {
            dataList.add("特级");
            dataList.add("一级");
            dataList.add("二级");
            dataList.add("三级");
        } else {
            dataList.add("本人");
            dataList.add("儿子");
            dataList.add("女儿");
            dataList.add("父亲");
            dataList.add("母亲");
            dataList.add("其他");
        }
        return dataList;
    }

    /**
     * Status keys stored as the state of each TagModel built in initStateData; setDefaultSelected
     * returns one of them.
     */
    public static final String MONITORING         = "MONITORING";
    public static final String NURSING            = "NURSING";
    public static final String DISCHARGED         = "DISCHARGED";
    public static final String DEPT_TRANSFERRED   = "DEPT_TRANSFERRED";
    public static final String HOSPITAL_TRANSFERRED       = "HOSPITAL_TRANSFERRED";
    public static final String DEAD               = "DEAD";

    /**
     * 初始化状态信息
     */
    public static List<TagModel> initStateData(Context act) {
        List<TagModel> dslist = new ArrayList<TagModel>();
        dslist.add(new TagModel(MONITORING, act.getResources().getString(R.string.add_order_jc)));
        dslist.add(new TagModel(NURSING, act.getResources().getString(R.string.add_order_hl)));
        dslist.add(new TagModel(DISCHARGED, act.getResources().getString(R.string.add_order_cy)));
        dslist.add(new TagModel(DEPT_TRANSFERRED, act.getResources().getString(R.string.add_order_zk)));
        dslist.add(new TagModel(HOSPITAL_TRANSFERRED, act.getResources().getString(R.string.add_order_zy)));
        dslist.add(new TagModel(DEAD, act.getResources().getString(R.string.add_order_sw)));
        return dslist;
    }

    /**
     * 初始化默认标签
     */
    public static String setDefaultSelected(Context context, PatientEntity tp, TagAdapter tagAdapter) {
        List<TagModel> list = initStateData(context);
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            String s = tp == null?null:tp.getNursingStatusName();
            if (list.get(i).getText().equals(s)) {
                position = i;
            }
        }
        tagAdapter.setSingleSelected(position);
        return list.get(position).getState();
    }
    
}
