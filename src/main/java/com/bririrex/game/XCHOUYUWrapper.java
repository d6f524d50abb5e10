/*
 * Builds HJ SDK GameParams from the gameId and gameKey properties held by SGGameProxy plus
 * SGVar.version. It initializes the SDK with them, then reports success to the game's init
 * callback once that call returns.
 */
package com.bririrex.game;

import android.app.Activity;

import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;

import java.util.Properties;

/**
 * 用渠道配置中的 gameId、gameKey 初始化 HJ SDK，再把结果交给游戏的初始化回调
 */
public class XCHOUYUWrapper {

	private static XCHOUYUWrapper uniqueInstance = null;

	public static XCHOUYUWrapper instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new XCHOUYUWrapper();
		}
		return uniqueInstance;
	}

	public void init(Activity activity) {
		// The properties must already be loaded; a missing key passes null to the SDK.
		Properties properties = SGGameProxy.instance().mProperties;
		GameParams params = new GameParams();
		params.setGameId(properties.getProperty("gameId"));
		params.setKey(properties.getProperty("gameKey"));
		params.setPackage_version(SGVar.version);
		HJGameSDK.defaultSDK().init(activity, params);
		SGGameProxy.instance().onInitResult(SGResult.succ);
	}
}
