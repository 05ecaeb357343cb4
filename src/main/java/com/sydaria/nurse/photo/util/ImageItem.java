/*
 * Plain data holder for one gallery or uploaded image. It has two path fields with getters and
 * setters, and two flags that callers read and set directly as public fields, since they have no
 * accessors.
 */
package com.sydaria.nurse.photo.util;

/**
 * 相册或已上传的图片
 */
public class ImageItem {
	public String imagePath;
	public String thumbnailPath;
	public boolean invalidImage;// 无法加载的图片
	public boolean isNetImage;// 服务器上的图片：thumbnailPath为文件ID

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
