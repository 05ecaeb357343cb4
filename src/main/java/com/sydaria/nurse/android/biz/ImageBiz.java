/*
 * Shows up to three thumbnails in three fixed ImageViews, loading each file name in images against
 * a fixed media path. The constructor records the image count in leng. The caller then calls the
 * setXShow method for that count, and any show method whose count doesn't match leng hides all
 * three views instead.
 */
package com.sydaria.nurse.android.biz;

import android.view.View;
import android.widget.ImageView;

import com.raltedor.image.core.ImageLoader;

public class ImageBiz {
	
	private ImageLoader imageLoader;
	private String[] images;
	private ImageView img1,img2,img3;
	private int leng = 1;
	
	public ImageBiz(ImageLoader imageLoader,String[] images,ImageView img1,ImageView img2,ImageView img3){
		this.imageLoader = imageLoader;
		this.images = images;
		this.img1 = img1;
		this.img2 = img2;
		this.img3 = img3;
		checkLeng();
	}
	
	public boolean isNull(){
		boolean flag = false;
		if(this.images==null || this.images.length == 0){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Only lengths 1 to 3 change leng; an empty, null or longer array leaves it at its starting
	 * value of 1. With five names, setOneShow therefore shows the first one, while for a null or
	 * empty array isNull still makes every show method hide all views.
	 */
	public void checkLeng(){
		if(!isNull()){
			switch (this.images.length) {
			case 1:
				leng = 1;
				break;
			case 2:
				leng = 2;
				break;
			case 3:
				leng = 3;
				break;
			}
		}
	}
	public int getLeng(){
		return this.leng;
	}
	public void setNoneShow(){
		img1.setVisibility(View.GONE);
		img2.setVisibility(View.GONE);
		img3.setVisibility(View.GONE);
	}
	
	public void setOneShow(){
		// Example: with two names, setOneShow fails the leng == 1 test and hides every view rather
		// than showing the first image.
		if(!isNull() && leng == 1){
			img1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(
					"http://media.example:8080/care-media/image/simg/"+images[0], 
					img1);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
		}else{
			setNoneShow();
		}
	}
	
	public void setTwoShow(){
		if(!isNull() && leng == 2){
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(
					"http://media.example:8080/care-media/image/simg/"+images[0], 
					img1);
			imageLoader.displayImage(
					"http://media.example:8080/care-media/image/simg/"+images[1], 
					img2);
			img3.setVisibility(View.GONE);
			
		}else{
			setNoneShow();
		}
	}
	
	public void setThreeShow(){
		if(!isNull() && leng == 3){
			// A row hidden earlier by setNoneShow shows all three views again.
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(
					"http://media.example:8080/care-media/image/simg/"+images[0], 
					img1);
			imageLoader.displayImage(
					"http://media.example:8080/care-media/image/simg/"+images[1], 
					img2);
			imageLoader.displayImage(
					"http://media.example:8080/care-media/image/simg/"+images[2], 
					img3);
		}else{
			setNoneShow();
		}
	}
	

}
