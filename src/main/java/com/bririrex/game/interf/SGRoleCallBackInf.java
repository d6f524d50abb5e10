/*
 * One callback serves both roleCreate and roleUpgrade, each reporting through its own method.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * 角色创建、升级的回调
 */
public interface SGRoleCallBackInf {

	void onCreate(SGResult result);

	void onUpgrade(SGResult result);
}
