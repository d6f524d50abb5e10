/*
 * Gets login and logout results, or unknown when no user manager exists.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * 游戏的登录监听
 */
public interface SGUserListenerInf {

	void onLogin(SGResult result);

	void onLogout(SGResult result);
}
