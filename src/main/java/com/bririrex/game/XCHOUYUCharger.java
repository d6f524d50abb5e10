/*
 * Payment handler for the XCHOUYU channel. Unfixed-amount payments are refused through the
 * callback. Fixed payments become a PayInfo built from the cached role map and the logged-in uid,
 * which is passed to the HJGameSDK pay call.
 */
package com.bririrex.game;

import android.content.Context;
import android.util.Log;

import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

import java.util.Map;

public class XCHOUYUCharger extends SGChargerCommon {

	private static XCHOUYUCharger uniqueInstance = null;

	public static XCHOUYUCharger instance() {

		if (uniqueInstance == null) {
			uniqueInstance = new XCHOUYUCharger();
		}

		return uniqueInstance;
	}

	@Override
	public void payUnFixed(Context context, SGPayParam param) {
		// Rejects at once with a local error result; if no callback is set, the call is dropped
		// without any report.
		if (param.getPayCallback() != null) {
			param.getPayCallback().onPay(
					SGResult.withCodeMsgLocal(-990000, "不支持非定额支付"));
		}
	}
	
	@Override
	public String getChannelPayParams(SGPayParam param) {
		return super.getChannelPayParams(param);
	}
	
	@Override
	public void payFixed(Context context, SGPayParam param) {
		
		// 从自己的游戏角色缓存工具中，获取角色信息
		Map<String, String> tmpRoleMap = null;
			// The role map must be set before paying. Without it the pay fails.
			tmpRoleMap = SGGameProxy.instance().getRoleMap();
			if (null == tmpRoleMap) {
				Log.e("111", "222map == null");
				if (param.getPayCallback() != null) {
					param.getPayCallback().onPay(SGResult.unknown);
				}
				return;
			}
		// 从支付信息中获取订单号orderid、支付金额。
		
		PayInfo mPayInfo = new PayInfo();
		mPayInfo.setUid(XCHOUYUUserManagerImpl.uid);
		// 当前角色所属服务器码
		mPayInfo.setServer_id(tmpRoleMap.get("zoneId"));
		mPayInfo.setRole_id(tmpRoleMap.get("roleId"));
		// 当前游戏角色名称
		mPayInfo.setRole_name(tmpRoleMap.get("roleName"));
		// 当前游戏角色等级
		mPayInfo.setRole_level(tmpRoleMap.get("roleLevel"));
		// 总金额单位: 分
		mPayInfo.setTotal_fee(param.getMoney().valueOfRMBFen().toString());
		mPayInfo.setExt(param.getOrderId());
		mPayInfo.setCp_order_num(param.getOrderId());
		mPayInfo.setAppstore_id("");
		HJGameSDK.defaultSDK().pay(context, mPayInfo);
	}
	
}
