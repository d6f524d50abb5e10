/*
 * Holds the application Context in a lazily created, shared instance and sends the signed update
 * and notice check. init must run first, because it stores the Context that SGWriteLogService
 * needs before it can write its file. checkUpdate reads productId, version, channel and signKey
 * from SGVar, so those must already be filled.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGWriteLogService;
import com.bririrex.sdk.net.SGHttpClient;
import com.bririrex.sdk.utils.SGUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 框架核心：保存应用的 Context，向游戏的登录服务器检查更新和公告
 */
public class SGCore {

	/** 与 /Api/userInfo 同一主机 */
	static final String UPDATE_URL = "https://login.example/Api/checkUpdate";

	private static SGCore uniqueInstance = null;
	private Context context;

	public static SGCore instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new SGCore();
		}
		return uniqueInstance;
	}

	/** SGVar 填好后调用；cb 可为 null */
	public void init(Context context, SGCommonResult cb) {
		// Stored before the log call below, so this first message can already reach the log file.
		this.context = context;
		SGWriteLogService.getInstance().writeLog("0、SGCore init------product:" + SGVar.productId
				+ "----channel:" + SGVar.channel + "----version:" + SGVar.version);
		if (cb != null) {
			cb.onResult(SGResult.succ);
		}
	}

	public Context getContext() {
		return context;
	}

	/** 询问本产品、渠道、版本是否有更新或公告，应答交给 delegate */
	void checkUpdate(Activity activity, SGHttpRequestDelegate delegate) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The channel is lower-cased and then hashed; a null channel becomes the text "null"
			// before hashing.
			jsonObject.put("platform", SGUtils.md5(String.valueOf(SGVar.channel).toLowerCase(Locale.ENGLISH)));
			jsonObject.put("game", SGVar.productId);
			jsonObject.put("version", SGVar.version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String dataString = jsonObject.toString();
		Bundle params = new Bundle();
		params.putString("data", dataString);
		// The signature is the md5 of the exact JSON text sent as data followed by signKey, so
		// data must not change after signing.
		params.putString("sign", SGUtils.md5(dataString + SGVar.signKey));
		new SGHttpClient().postAsync(UPDATE_URL, params, delegate);
	}
}
