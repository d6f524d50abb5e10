/*
 * Static helpers: a debug switch that is off by default and checked by SGLog and
 * SGWriteLogService, a null-or-empty test, a reflective class lookup, and md5 through the HJ SDK.
 */
package com.bririrex.sdk.utils;

import com.hj.hjgamesdk.util.MD5;

/**
 * 框架的工具方法
 */
public class SGUtils {

	private static boolean debug = false;

	public static void enableDebug(boolean enable) {
		debug = enable;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 按类名加载类，找不到时返回 null */
	public static Class<?> classFrom(String className) {
		// Any Throwable, including linkage and initializer errors, is turned into a null return.
		try {
			return Class.forName(className);
		} catch (Throwable e) {
			return null;
		}
	}

	/** 32 位小写十六进制的 md5 */
	public static String md5(String s) {
		return MD5.getMD5(s);
	}
}
