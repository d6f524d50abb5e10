/*
 * Exit handler for the XCHOUYU channel that offers no exit view of its own: has3rdExitView answers
 * false, and exit hands control straight back through the callback's no-third-party path.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.utils.SGLog;

public class XCHOUYUExiter implements SGExiterInf {

	private static XCHOUYUExiter uniqueInstance = null;

	public static XCHOUYUExiter instance() {

		if (uniqueInstance == null) {
			uniqueInstance = new XCHOUYUExiter();
		}

		return uniqueInstance;
	}

	@Override
	public boolean has3rdExitView(Activity context) {
		return false;
	}

	@Override
	public void exit(Activity context, SGExitCallbackInf callBack) {
		SGLog.e("exit---------start");
		callBack.onNo3rdExiterProvide();

	}
}
