/*
 * Lets channel payment classes inherit an empty-string getChannelPayParams and implement only the
 * two pay methods.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGChargerInf;
import com.bririrex.game.model.SGPayParam;

/**
 * 渠道支付的基类
 */
public abstract class SGChargerCommon implements SGChargerInf {

	/** 渠道下单需要的额外参数，默认没有 */
	public String getChannelPayParams(SGPayParam param) {
		return "";
	}
}
