/*
 * Validates the wound type and wound part choices, and builds the twelve wound-type entries for a
 * selection popup.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;

import com.raltedor.utils.Cons;
import com.sydaria.nurse.android.entity.PopEntity;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.ArrayList;
import java.util.List;

public class AddWoundBiz {

    /**
     * 检查输入参数
     */
    public static boolean checkParams(Context context, String type, String woundPart) {
        boolean isPass = false;
        if (type.equals("")) {
            CustomCenterToast.show(context, "您尚未选择伤口类型", Cons.TOAST_SHORT);
        } else if (woundPart.equals("")) {
            CustomCenterToast.show(context, "您尚未选择伤口部位", Cons.TOAST_SHORT);
        } else {
            isPass = true;
        }
        return isPass;
    }

    /**
     * 初始化伤口类型
     */
    public static List<PopEntity> initData() {
        List<PopEntity> data = new ArrayList<PopEntity>();
        PopEntity tp1 = new PopEntity("压疮");
        data.add(tp1);
        PopEntity tp2 = new PopEntity("手术伤口");
        data.add(tp2);
        PopEntity tp3 = new PopEntity("烫伤烧伤");
        data.add(tp3);
        PopEntity tp4 = new PopEntity("皮肤撕裂");
        data.add(tp4);
        PopEntity tp5 = new PopEntity("糖尿病溃疡");
        data.add(tp5);
        PopEntity tp6 = new PopEntity("皮肤擦伤");
        data.add(tp6);
        PopEntity tp7 = new PopEntity("静脉和动脉性溃疡");
        data.add(tp7);
        PopEntity tp8 = new PopEntity("部分或全层移植");
        data.add(tp8);
        PopEntity tp9 = new PopEntity("放射性皮炎");
        data.add(tp9);
        PopEntity tp10 = new PopEntity("药物渗漏伤");
        data.add(tp10);
        PopEntity tp11 = new PopEntity("留置针");
        data.add(tp11);
        PopEntity tp12 = new PopEntity("其他");
        data.add(tp12);
        return data;
    }
}
