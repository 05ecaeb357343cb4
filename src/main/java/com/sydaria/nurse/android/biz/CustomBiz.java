/*
 * Holds references to the views of one list row so callers can fill them. Three constructors fill
 * different subsets for three row layouts: a title-only row, a row with a bed number and a
 * background layout, and a row with an address. Fields that a constructor skips stay null until
 * their setter is called.
 */
package com.sydaria.nurse.android.biz;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义控件的View
 */
public class CustomBiz {
	private TextView typeTitle;
	private TextView bedNo;
	private TextView level;
	private TextView name;
	private TextView part;
	private TextView state;
	private TextView addr;
	private RelativeLayout bgImg;
	
	/**
	 * Only typeTitle is set; every other getter returns null.
	 */
	public CustomBiz(TextView typeTitle) {
		this.typeTitle = typeTitle;
	}

	/**
	 * Row variant with a bed number and a background view; addr and typeTitle stay null.
	 */
	public CustomBiz(TextView bedNo, TextView level, TextView name,
			TextView part, TextView state, RelativeLayout bgImg) {
		this.bedNo = bedNo;
		this.level = level;
		this.name = name;
		this.part = part;
		this.state = state;
		this.bgImg = bgImg;
	}

	/**
	 * The parameter order differs from the previous constructor (name comes first, then level),
	 * and bedNo, bgImg and typeTitle stay null.
	 */
	public CustomBiz(TextView name, TextView level, TextView part,
			TextView addr, TextView state) {
		this.name = name;
		this.level = level;
		this.part = part;
		this.addr = addr;
		this.state = state;
	}

	public TextView getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(TextView typeTitle) {
		this.typeTitle = typeTitle;
	}

	public TextView getBedNo() {
		return bedNo;
	}

	public void setBedNo(TextView bedNo) {
		this.bedNo = bedNo;
	}

	public TextView getLevel() {
		return level;
	}

	public void setLevel(TextView level) {
		this.level = level;
	}

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public TextView getPart() {
		return part;
	}

	public void setPart(TextView part) {
		this.part = part;
	}

	public TextView getState() {
		return state;
	}

	public void setState(TextView state) {
		this.state = state;
	}

	public TextView getAddr() {
		return addr;
	}

	public void setAddr(TextView addr) {
		this.addr = addr;
	}

	public RelativeLayout getBgImg() {
		return bgImg;
	}

	public void setBgImg(RelativeLayout bgImg) {
		this.bgImg = bgImg;
	}

}
