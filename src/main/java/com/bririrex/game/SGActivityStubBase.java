/*
 * Gives every SGActivityStubInf lifecycle callback an empty body, so a channel class extends it
 * and overrides only the hooks it reacts to; any hook it leaves alone does nothing.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGActivityStubInf;

/**
 * 渠道生命周期处理的基类，渠道只覆盖需要的方法
 */
public class SGActivityStubBase implements SGActivityStubInf {

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}
}
