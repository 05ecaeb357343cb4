/*
 * Holds the views of one PICC list row so they are looked up once and reused; it has no logic of
 * its own. The two constructors fill different subsets of the fields. One takes time, part, pipe,
 * head, mo, header and comm. The other takes time, the three extubation fields, header and comm.
 * Any field a constructor does not take stays null until its setter is called, so a caller must
 * know which constructor built the object before using a getter.
 */
package com.sydaria.nurse.android.biz;

import android.widget.ImageButton;
import android.widget.TextView;

import com.sydaria.nurse.android.views.RoundImageView;

public class PiccDataBiz {
	private TextView time;
	private TextView part;
	private TextView pipe;
	private TextView head;
	private TextView mo;
	private RoundImageView header;	
	private ImageButton comm;
	
	private TextView pipeTime; // 拔管时间
	private TextView pipeReason; // 拔管原因
	private TextView pipePerson; // 拔管人员
	
	/**
	 * Leaves pipeTime, pipeReason and pipePerson null.
	 */
	public PiccDataBiz(TextView time, TextView part, TextView pipe,
			TextView head, TextView mo, RoundImageView header, ImageButton comm) {
		super();
		this.time = time;
		this.part = part;
		this.pipe = pipe;
		this.head = head;
		this.mo = mo;
		this.header = header;
		this.comm = comm;
	}
	
	/**
	 * Leaves part, pipe, head and mo null, so their getters return null for an object built here.
	 */
	public PiccDataBiz(TextView time, TextView pipeTime, TextView pipeReason,
			TextView pipePerson, RoundImageView header, ImageButton comm) {
		super();
		this.time = time;
		this.pipeTime = pipeTime;
		this.pipeReason = pipeReason;
		this.pipePerson = pipePerson;
		this.header = header;
		this.comm = comm;
	}

	public TextView getTime() {
		return time;
	}
	public void setTime(TextView time) {
		this.time = time;
	}
	public TextView getPart() {
		return part;
	}
	public void setPart(TextView part) {
		this.part = part;
	}
	public TextView getPipe() {
		return pipe;
	}
	public void setPipe(TextView pipe) {
		this.pipe = pipe;
	}
	public TextView getHead() {
		return head;
	}
	public void setHead(TextView head) {
		this.head = head;
	}
	public TextView getMo() {
		return mo;
	}
	public void setMo(TextView mo) {
		this.mo = mo;
	}	
	
	public TextView getPipeTime() {
		return pipeTime;
	}

	public void setPipeTime(TextView pipeTime) {
		this.pipeTime = pipeTime;
	}

	public TextView getPipeReason() {
		return pipeReason;
	}

	public void setPipeReason(TextView pipeReason) {
		this.pipeReason = pipeReason;
	}

	public TextView getPipePerson() {
		return pipePerson;
	}

	public void setPipePerson(TextView pipePerson) {
		this.pipePerson = pipePerson;
	}

	public RoundImageView getHeader() {
		return header;
	}
	public void setHeader(RoundImageView header) {
		this.header = header;
	}
	public ImageButton getComm() {
		return comm;
	}
	public void setComm(ImageButton comm) {
		this.comm = comm;
	}	

}
