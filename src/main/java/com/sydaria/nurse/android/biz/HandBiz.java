/*
 * Holds shared integer codes and a decimal rounding helper.
 */
package com.sydaria.nurse.android.biz;

import java.math.BigDecimal;

public class HandBiz {
	
	public final static String IMAGE_UNSPECIFIED = "image/*";
	public static final int PHOTO_GRAPH = 1;
	public static final int PHOTO_ZOOM = 2;
	public static final int NONE = 0;
	
	
	public final static int SUBMIT = 123;
	
	public final static int PLAN = 214;
	public final static int SAVE = 212;
	public final static int DAY_NUM = 213;
	
	public final static int UPIMG1 = 113;
	public final static int UPIMG2 = 114;
	public final static int UPIMG3 = 115;
	public final static int UPIMG4 = 116;
	
	public final static int ADD = 443;
	public final static int SCORE = 444;
	public final static int ENDORDER = 445;
	public final static int TIME = 446;
	public final static int END = 447;
	public final static int SEND = 448;
	public final static int CANCLE = 449;
	public final static int PAYEND = 450;
	public final static int PAYCANCLE = 451;
	
    /**
     * Parses dfl as a decimal and rounds it to scale places, with halves going away from zero.
     * With scale 2, "2.345" gives 2.35, "-2.345" gives -2.35 and "2.344" gives 2.34. Text that is
     * not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    public static BigDecimal changeBig(String dfl,int scale){
    	return new BigDecimal(dfl).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }
    
}
