/*
 * Carries the role name, the level as a string, and the role callback. SGGameProxyCommon copies
 * the level into its cached role data on upgrade and calls the callback with unknown when no
 * manager exists.
 */
package com.bririrex.game.model;

import com.bririrex.game.interf.SGRoleCallBackInf;

/**
 * 角色创建、升级时游戏传入的参数
 */
public class SGRoleParam {

	private final String roleName;
	private final String level;
	private final SGRoleCallBackInf callBack;

	public SGRoleParam(String roleName, String level, SGRoleCallBackInf callBack) {
		this.roleName = roleName;
		this.level = level;
		this.callBack = callBack;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getLevel() {
		return level;
	}

	public SGRoleCallBackInf getCallBack() {
		return callBack;
	}
}
