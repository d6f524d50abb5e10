/*
 * Channel account operations. SGGameProxyCommon forwards login, logout, listener setup, role data,
 * role creation and role upgrade to it, and reports unknown itself when none is set. The other
 * methods are not called from SGGameProxyCommon.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

/**
 * 渠道用户管理：登录、注销、角色数据
 */
public interface SGUserManagerInf {

	void login(Activity activity, Bundle extra);

	void logout(Activity activity, Bundle extra);

	/** bundle: roleId, roleName, roleLevel, zoneId, zoneName */
	void submitExtendData(Activity activity, Bundle bundle);

	boolean isHasUserCenter();

	void userCenter(Activity activity);

	void changeAccount(Activity activity, Bundle extra);

	boolean isSupportChangeAccount();

	/**
	 * Receives the same listener that SGGameProxyCommon keeps for its own unknown results.
	 */
	void setUserListener(Activity activity, SGUserListenerInf userListener);

	void showFloatMenu(Activity activity);

	void hideFloatMenu(Activity activity);

	void roleUpgrade(Activity activity, SGRoleParam param);

	void roleCreate(Activity activity, SGRoleParam param);

	void reportOptData(Activity activity, SGRoleParam param);
}
