/*
 * Lazily created shared instance. Each writeLog call made with debug on goes to logcat, then is
 * appended with a millisecond timestamp to sglog.txt in the files directory of SGCore's Context.
 */
package com.bririrex.game.utils;

import android.content.Context;
import android.util.Log;

import com.bririrex.game.SGCore;
import com.bririrex.sdk.utils.SGUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 按步骤记录框架流程的日志：调试模式下输出到 logcat，并追加到应用目录的 sglog.txt
 */
public class SGWriteLogService {

	private static final String TAG = "SGWriteLog";
	private static SGWriteLogService uniqueInstance = null;

	public static SGWriteLogService getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new SGWriteLogService();
		}
		return uniqueInstance;
	}

	public void writeLog(String msg) {
		if (!SGUtils.isDebug()) {
			return;
		}
		Log.i(TAG, msg);
		Context context = SGCore.instance().getContext();
		// Before SGCore.init sets a Context, messages reach logcat only.
		if (context == null) {
			return;
		}
		try {
			// Opened in append mode and closed after each message, so lines accumulate across
			// runs.
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), "sglog.txt"), true);
			writer.write(System.currentTimeMillis() + " " + msg + "\n");
			writer.close();
		} catch (IOException e) {
			Log.e(TAG, "writeLog: " + e);
		}
	}
}
