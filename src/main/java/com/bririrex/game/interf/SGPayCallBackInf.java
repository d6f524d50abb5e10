/*
 * Receives the pay result, or unknown when no charger is set.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * 支付回调
 */
public interface SGPayCallBackInf {

	void onPay(SGResult result);
}
