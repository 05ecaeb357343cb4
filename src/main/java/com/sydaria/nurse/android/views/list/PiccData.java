/*
 * Mutable bean for one list row: an int layout type, a CasusListEntity and a PiccResultEntity,
 * each read and written through plain getters and setters with no checks.
 */
package com.sydaria.nurse.android.views.list;

import com.sydaria.nurse.android.entity.CasusListEntity;
import com.sydaria.nurse.android.entity.PiccResultEntity;

/**
 * 列表数据类
 * 
 */
public class PiccData {
    /**
     * Starts at 0 until set.
     */
    private int layoutType;
    private CasusListEntity rle;
    private PiccResultEntity pdle;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public CasusListEntity getRle() {
        return rle;
    }

    public void setRle(CasusListEntity rle) {
        this.rle = rle;
    }

    public PiccResultEntity getPdle() {
        return pdle;
    }

    public void setPdle(PiccResultEntity pdle) {
        this.pdle = pdle;
    }
}
