package com.bririrex.sdk.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
		try {
			return Class.forName(className);
		} catch (Throwable e) {
			return null;
		}
	}

	/** 32 位小写十六进制的 md5 */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
