/*
 * Holds the views of one recent-record row so they are looked up once and reused; it has no logic
 * of its own. The two constructors fill different subsets of the fields. The short one takes time,
 * title, part, type and head. The long one takes every field except type. Fields a constructor
 * does not take stay null until their setter is called, so code reading a getter must know which
 * constructor built the object.
 */
package com.sydaria.nurse.android.biz;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydaria.nurse.android.views.RoundImageView;

public class RecentBiz {
	private TextView time;
	private TextView days;
	private TextView title;
	private TextView drugs;
	private TextView part;
	private TextView type;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private RoundImageView head;
	private ImageButton comm;
	
	/**
	 * Leaves days, drugs, img1, img2, img3 and comm null.
	 */
	public RecentBiz(TextView time, TextView title, TextView part,
			TextView type, RoundImageView head) {
		super();
		this.time = time;
		this.title = title;
		this.part = part;
		this.type = type;
		this.head = head;
	}
	
	/**
	 * Leaves type null, so getType returns null for an object built here.
	 */
	public RecentBiz(TextView time, TextView days, TextView title,
			TextView drugs, TextView part, ImageView img1, ImageView img2,
			ImageView img3, RoundImageView head, ImageButton comm) {
		super();
		this.time = time;
		this.days = days;
		this.title = title;
		this.drugs = drugs;
		this.part = part;
		this.img1 = img1;
		this.img2 = img2;
		this.img3 = img3;
		this.head = head;
		this.comm = comm;
	}

	public TextView getTime() {
		return time;
	}
	public void setTime(TextView time) {
		this.time = time;
	}
	public TextView getDays() {
		return days;
	}
	public void setDays(TextView days) {
		this.days = days;
	}
	public TextView getTitle() {
		return title;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}
	public TextView getDrugs() {
		return drugs;
	}
	public void setDrugs(TextView drugs) {
		this.drugs = drugs;
	}
	public TextView getPart() {
		return part;
	}
	public void setPart(TextView part) {
		this.part = part;
	}
	public TextView getType() {
		return type;
	}
	public void setType(TextView type) {
		this.type = type;
	}
	public ImageView getImg1() {
		return img1;
	}
	public void setImg1(ImageView img1) {
		this.img1 = img1;
	}
	public ImageView getImg2() {
		return img2;
	}
	public void setImg2(ImageView img2) {
		this.img2 = img2;
	}
	public ImageView getImg3() {
		return img3;
	}
	public void setImg3(ImageView img3) {
		this.img3 = img3;
	}
	public RoundImageView getHead() {
		return head;
	}
	public void setHead(RoundImageView head) {
		this.head = head;
	}

	public ImageButton getComm() {
		return comm;
	}

	public void setComm(ImageButton comm) {
		this.comm = comm;
	}

}
