/*
 * Channel exit hook; SGGameProxyCommon calls exit only when an exiter is set.
 */
package com.bririrex.game.interf;

import android.app.Activity;

/**
 * 渠道退出
 */
public interface SGExiterInf {

	/** 渠道是否有自己的退出界面 */
	boolean has3rdExitView(Activity context);

	void exit(Activity context, SGExitCallbackInf callBack);
}
