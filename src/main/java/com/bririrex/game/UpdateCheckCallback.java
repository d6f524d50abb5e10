/*
 * Handles the reply to the check that SGCore.checkUpdate sends from SGGameProxyCommon.onCreate.
 * Any other errno or an unparsable body ends in a debug log only. A good reply moves to the UI
 * thread as a NoticeParseTask that is given this callback, the UpdateInfo and the activity.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.UpdateInfo;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGResponseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新检查的应答：errno 为 "1000" 时把 data 转成 UpdateInfo，在 UI 线程中执行 NoticeParseTask
 */
final class UpdateCheckCallback implements SGHttpRequestDelegate {

	private final Activity activity;

	UpdateCheckCallback(SGGameProxyCommon proxy, Activity activity) {
		this.proxy = proxy;
		this.activity = activity;
	}

	@Override
	public void onComplete(SGResponseJson response) {
		try {
			// A failed request arrives as an empty body, which throws JSONException here and is
			// only logged.
			JSONObject json = new JSONObject(response.bodyString());
			String errno = json.getString("errno");
			if (!"1000".equals(errno)) {
				SGLog.e("检查更新返回：" + errno);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			// The opt getters give false or an empty string for missing keys, so a data object
			// without them means no update.
			UpdateInfo updateInfo = new UpdateInfo(data.optBoolean("update"),
					data.optString("url"), data.optString("at"));
			activity.runOnUiThread(new NoticeParseTask(this, updateInfo, activity));
		} catch (JSONException e) {
			SGLog.e("检查更新失败：" + e);
		}
	}

	/**
	 * Package-visible, so code in this package that holds this callback can reach the proxy.
	 */
	final SGGameProxyCommon proxy;
}
