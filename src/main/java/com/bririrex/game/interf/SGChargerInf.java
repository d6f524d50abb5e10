package com.bririrex.game.interf;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

/**
 * 渠道支付
 */
public interface SGChargerInf {

	/** 定额支付 */
	void payFixed(Context context, SGPayParam param);

	/** 非定额支付 */
	void payUnFixed(Context context, SGPayParam param);
}
