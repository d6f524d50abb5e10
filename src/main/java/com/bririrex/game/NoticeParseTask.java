/*
 * Runnable that acts on an update-check result. A pending update leads to an upgrade prompt.
 * Otherwise the optional "at" JSON payload picks either an ad dialog or a notice dialog, shown
 * through the proxy reached via the callback's proxy field. Parse errors are printed and nothing
 * is shown.
 */
package com.bririrex.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bririrex.game.model.UpdateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NoticeParseTask implements Runnable {

	private final UpdateInfo updateInfo;
	private final Activity activity;

	NoticeParseTask(UpdateCheckCallback callback, UpdateInfo updateInfo, Activity activity) {
		this.callback = callback;
		this.updateInfo = updateInfo;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A null result does nothing, and so does a result with no update and an empty at payload;
		// an update takes priority over the payload.
		if (updateInfo != null)
			if (updateInfo.isUpdate())
				callback.proxy.upgradeApkTip(activity, updateInfo.getUrl());
			else {
				String at = updateInfo.getAt();
				if (!TextUtils.isEmpty(at))
					try {
						JSONObject json = new JSONObject(at);
						String type = json.getString("type");
						// The value of "type" names the sibling key that holds its details, e.g.
						// {"type":"notice","notice":{...}}; a type other than ad or notice is
						// fetched but shows nothing.
						JSONObject typeObject = json.getJSONObject(type);
						if ("ad".equals(type)) {
							String imageUrl = typeObject.getString("imageUrl");
							JSONArray downloadUrlArray = typeObject.getJSONArray("downloadUrl");
							ArrayList<String> downloadUrls = new ArrayList<String>();
							if (downloadUrlArray != null) {
								for (int i = 0; i < downloadUrlArray.length(); i++)
									downloadUrls.add(downloadUrlArray.getString(i));

							}
							callback.proxy.showAdDialog(activity, imageUrl, downloadUrls);
						} else
						if ("notice".equals(type)) {
							String title = typeObject.getString("title");
							String content = typeObject.getString("content");
							String btnMsg = typeObject.getString("btnMsg");
							String downloadUrl = typeObject.getString("downloadUrl");
							int noticeType = typeObject.getInt("type");
							boolean isClose = typeObject.getBoolean("isClose");
							callback.proxy.showNoticeDialog(activity, title, content, btnMsg, downloadUrl, noticeType, isClose);
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
			}
	}

	final UpdateCheckCallback callback;
}
