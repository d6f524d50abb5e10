package com.bririrex.game.interf;

/**
 * 退出回调
 */
public interface SGExitCallbackInf {

	/** 渠道没有退出界面，由游戏自己处理退出 */
	void onNo3rdExiterProvide();
}
