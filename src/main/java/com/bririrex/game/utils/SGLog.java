/*
 * Error logging gated on SGUtils.isDebug, so with debug off every message is dropped.
 */
package com.bririrex.game.utils;

import android.util.Log;

import com.bririrex.sdk.utils.SGUtils;

/**
 * 框架日志，只在调试模式下输出
 */
public class SGLog {

	private static final String TAG = "SGLog";

	public static void e(String msg) {
		if (SGUtils.isDebug()) {
			Log.e(TAG, msg);
		}
	}
}
