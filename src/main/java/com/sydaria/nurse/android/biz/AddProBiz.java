/*
 * Fills option lists and validates two forms for maintenance records and patient details. The two
 * initData overloads append fixed choices into lists the caller supplies. checkProData and
 * checkPostData each report the first missing field with a centered toast and return whether every
 * check passed.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;

import com.raltedor.utils.Cons;
import com.sydaria.nurse.android.views.CustomCenterToast;

import java.util.List;

public class AddProBiz {

    /**
     * 初始化数据集合
     */
    public static void initData(List<String> ynoList, List<String> wetList, List<String> jointList, List<String> unJointList,
            List<String> bloodList, List<String> partStateList, List<String> pointList, List<String> handList,
            List<String> bCheckList, List<String> skinList, List<String> flushList) {
        ynoList.add("是");
        ynoList.add("否");
        ynoList.add("其他");
        wetList.add("生理盐水");
        wetList.add("肝素稀释液");
        wetList.add("其他");
        jointList.add("正压接头");
        jointList.add("非正压接头");
        jointList.add("其他");
        unJointList.add("肝素帽");
        unJointList.add("无针接头");
        bloodList.add("是");
        bloodList.add("否");
        bloodList.add("血培养结果");
        partStateList.add("正常");
        partStateList.add("异常");
        pointList.add("红肿");
        pointList.add("脓性分泌物");
        pointList.add("渗液");
        handList.add("血栓");
        handList.add("机械性静脉炎");
        handList.add("感染");
        handList.add("其他");
        bCheckList.add("是");
        bCheckList.add("否");
        skinList.add("渗出");
        skinList.add("皮疹");
        skinList.add("瘙痒");
        skinList.add("水疱");
        skinList.add("其他");
        flushList.add("堵管");
        flushList.add("未堵");
    }

    /**
     * 初始化数据集合
     */
    public static void initData(List<String> punctureTypeList, List<String> punctureHandList,
            List<String> punctureStaticList, List<String> catheterTypeList, List<String> catheterNoList) {
        punctureTypeList.add("传统");
        punctureTypeList.add("MST");
        punctureTypeList.add("超声引导");
        punctureHandList.add("左臂");
        punctureHandList.add("右臂");
        punctureStaticList.add("贵要静脉");
        punctureStaticList.add("正中静脉");
        punctureStaticList.add("头静脉");
        punctureStaticList.add("肱静脉");
        catheterTypeList.add("瓣膜式");
        catheterTypeList.add("开口式");
        catheterTypeList.add("耐压");
        catheterNoList.add("4F");
        catheterNoList.add("5F");
        catheterNoList.add("双腔");
    }

    /**
     * 判断维护信息是否完整
     */
    public static boolean checkProData(Context context, String conTime, String changeFile,
            String recouple, String changelink, String partStatus) {
        boolean isPass = false;
        if ("".equals(conTime)) {
            CustomCenterToast.show(context, "维护日期不能为空", Cons.TOAST_SHORT);
        } else if ("".equals(changeFile)) {
            CustomCenterToast.show(context, "更换贴膜不能为空", Cons.TOAST_SHORT);
        } else if ("".equals(recouple)) {
            CustomCenterToast.show(context, "冲封管不能为空", Cons.TOAST_SHORT);
        } else if ("".equals(changelink)) {
            CustomCenterToast.show(context, "更换接头不能为空", Cons.TOAST_SHORT);
        } else if ("".equals(partStatus)) {
            CustomCenterToast.show(context, "局部状况不能为空", Cons.TOAST_SHORT);
        } else {
            isPass = true;
        }
        return isPass;
    }

    /**
     * 判断合法参数
     */
    public static boolean checkPostData(Context context, String name, String age,
            String hospitalNo, String clinicNo, String clinicDia) {
        boolean isPass = false;
        if ("".equals(name)) {
            CustomCenterToast.show(context, "姓名不能为空", Cons.TOAST_MIDDLE);
        } else if ("".equals(age)) {
            CustomCenterToast.show(context, "年龄不能为空", Cons.TOAST_MIDDLE);
        } else if ("".equals(hospitalNo) && "".equals(clinicNo)) {
            CustomCenterToast.show(context, "住院号或门诊号至少选填一项");
        } else if ("".equals(clinicDia)) {
        	CustomCenterToast.show(context, "临床诊断不能为空", Cons.TOAST_MIDDLE);
        } else {
            isPass = true;
        }
        return isPass;
    }
}
