/*
 * Validates the four fields of a new case record in a fixed order, showing a centered toast for
 * the first empty one and returning true only when none of the four is empty.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;

import com.raltedor.utils.Cons;
import com.sydaria.nurse.android.views.CustomCenterToast;

public class AddCasusBiz {

    public static boolean checkParams(Context context, String nursePlan,
            String currenProgressDay, String status, String woundPart) {
        boolean isPass = false;
        // A null argument throws here, because equals is called on the argument itself.
        if (nursePlan.equals("")) {
            CustomCenterToast.show(context, "您尚未设置护理方案", Cons.TOAST_SHORT);
        } else if (currenProgressDay.equals("")) {
            CustomCenterToast.show(context, "您尚未设置当前进度", Cons.TOAST_SHORT);
        } else if (status.equals("")) {
            CustomCenterToast.show(context, "您尚未设置状态", Cons.TOAST_SHORT);
        } else if (woundPart.equals("")) {
            CustomCenterToast.show(context, "您尚未设置伤口部位", Cons.TOAST_SHORT);
        } else {
            isPass = true;
        }
        return isPass;
    }

}
