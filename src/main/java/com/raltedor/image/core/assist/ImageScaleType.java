package com.raltedor.image.core.assist;

/**
 * 在缩放图片时，ImageLoader所使用的方式 F. <li>{@link #NONE} 原始图片 E. <li>{@link #NONE_SAFE}
 * <li>{@link #IN_SAMPLE_POWER_OF_2} 基于2的倍数 D. <li>{@link #IN_SAMPLE_INT} <li>
 * {@link #EXACTLY} <li>@{link #EXACTLY_STRETCHED} 拉伸图像来精确的适应目标图像的尺寸（只适应指定大小的重新计算原
 * 图解码的尺寸）
 * 
 */
public enum ImageScaleType {

	/**
	 * 保持原始尺寸，没有缩放
	 */
	NONE,

	/**
	 * 保持原始尺寸。如果原始图片及比目标（view）尺寸大， 将会被剪裁
	 */
	NONE_SAFE,

	/**
	 * 缩小到2的幂
	 */
	IN_SAMPLE_POWER_OF_2,

	/**
	 * 缩放到一定值,这个值保证图片大小不小于目标尺寸
	 */
	IN_SAMPLE_INT,

	/**
	 * 调整图片精确到target(view)的尺寸
	 */
	EXACTLY,

	/**
	 * 调整图片精确到target(view)的尺寸。可能出现变形，取决于原始图像的纵横比和目标（view）的不一致
	 */
	EXACTLY_STRETCHED
}
