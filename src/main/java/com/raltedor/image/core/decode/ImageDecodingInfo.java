package com.raltedor.image.core.decode;

/**
 * 图片的解码参数信息(由ImageDecoder使用)
 */
public class ImageDecodingInfo {
}
