/*
 * One album's name, its image list, and a count field set independently.
 */
package com.sydaria.nurse.photo.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
