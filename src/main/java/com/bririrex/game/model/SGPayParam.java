/*
 * Bundles one order's id, amount in fen and result callback, all fixed at construction. Money
 * wraps the amount so channels read it through valueOfRMBFen.
 */
package com.bririrex.game.model;

import com.bririrex.game.interf.SGPayCallBackInf;

/**
 * 支付参数：游戏的订单号、金额（分）和回调
 */
public class SGPayParam {

	private final String orderId;
	private final Money money;
	private final SGPayCallBackInf payCallback;

	public SGPayParam(String orderId, int fen, SGPayCallBackInf payCallback) {
		this.orderId = orderId;
		this.money = new Money(fen);
		this.payCallback = payCallback;
	}

	public String getOrderId() {
		return orderId;
	}

	public Money getMoney() {
		return money;
	}

	public SGPayCallBackInf getPayCallback() {
		return payCallback;
	}

	public static class Money {

		private final int fen;

		/**
		 * No unit conversion happens: 600 fen is stored as 600, which is 6 yuan.
		 */
		public Money(int fen) {
			this.fen = fen;
		}

		/** 金额，单位：分 */
		public Integer valueOfRMBFen() {
			return fen;
		}
	}
}
