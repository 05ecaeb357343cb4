package com.raltedor.image.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 解码图片
 *
 */
public interface ImageDecoder {
	/**
	 * 解码图片并返回Bitmap对象,返回的Bitmap没有计算精确的尺寸必须缩放符合target尺寸
	 * @param imageDecodingInfo 图片的解码参数信息
	 * @return
     */
	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
