/*
 * Mutable bean for one list row: an int layout type plus a HsptListEntity and a PiccListEntity,
 * read and written through plain accessors with no checks.
 */
package com.sydaria.nurse.android.views.list;

import com.sydaria.nurse.android.entity.HsptListEntity;
import com.sydaria.nurse.android.entity.PiccListEntity;

public class HsptItemData {
    /**
     * Starts at 0 and accepts any int.
     */
    private int layoutType;
    private HsptListEntity hle;
    private PiccListEntity picc;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public HsptListEntity getHle() {
        return hle;
    }

    public void setHle(HsptListEntity hle) {
        this.hle = hle;
    }

    public PiccListEntity getPicc() {
        return picc;
    }

    public void setPicc(PiccListEntity picc) {
        this.picc = picc;
    }
}
