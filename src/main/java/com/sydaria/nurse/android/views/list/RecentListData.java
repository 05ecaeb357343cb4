/*
 * Mutable row bean pairing an int layout type with one CasusListEntity; it keeps no invariants,
 * and unset fields stay 0 or null.
 */
package com.sydaria.nurse.android.views.list;

import com.sydaria.nurse.android.entity.CasusListEntity;

/**
 * 我的listView的基本数据
 *
 */
public class RecentListData {
    private int layoutType;
    private CasusListEntity rle;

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
}
