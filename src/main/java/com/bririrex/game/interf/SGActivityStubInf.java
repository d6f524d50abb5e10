/*
 * Lets a channel mirror each lifecycle callback of the game's Activity; SGGameProxyCommon forwards
 * a call only when a stub is set.
 */
package com.bririrex.game.interf;

import android.app.Activity;

/**
 * 渠道对游戏 Activity 生命周期的处理
 */
public interface SGActivityStubInf {

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);
}
