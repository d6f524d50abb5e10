/*
 * Immutable results built only through the two factories; succ (code 1000) and unknown (code -1)
 * are shared instances.
 */
package com.bririrex.game.model;

/**
 * 回调给游戏的结果：code，msg（服务端的信息），msgLocal（客户端可显示的信息）
 */
public class SGResult {

	public static SGResult succ = withCodeMsg(1000, "success", "成功");
	public static SGResult unknown = withCodeMsg(-1, "unknown", "未知错误");

	private final int code;
	private final String msg;
	private final String msgLocal;

	private SGResult(int code, String msg, String msgLocal) {
		this.code = code;
		this.msg = msg;
		this.msgLocal = msgLocal;
	}

	public static SGResult withCodeMsg(int code, String msg, String msgLocal) {
		return new SGResult(code, msg, msgLocal);
	}

	public static SGResult withCodeMsgLocal(int code, String msgLocal) {
		// Leaves msg null, for results that carry no server message.
		return new SGResult(code, null, msgLocal);
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgLocal() {
		return msgLocal;
	}

	@Override
	public String toString() {
		// Prints the code and the local message, for example -1 followed by unknown's local text.
		return code + " " + msgLocal;
	}
}
