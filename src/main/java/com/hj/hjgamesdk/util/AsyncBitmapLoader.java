package com.hj.hjgamesdk.util;

/**
 * 异步图片加载（只用作字段类型）
 */
public class AsyncBitmapLoader {
}
