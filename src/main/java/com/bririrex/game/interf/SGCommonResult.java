/*
 * Single-method callback through which SGCore.init and SGGameProxyCommon.onInitResult deliver init
 * results.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * 通用结果回调，如初始化结果
 */
public interface SGCommonResult {

	void onResult(SGResult result);
}
