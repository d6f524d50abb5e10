/*
 * Static fields shared across the framework, holding null, 0 or false until filled. SGCore and
 * SGGameProxyCommon read productId, channel, version and signKey from here.
 */
package com.bririrex.game.model;

/**
 * 框架的全局配置，由 SGGameProxy.initWithConfig 填写
 */
public class SGVar {

	public static SGGameConfig gameConfig;
	public static String location;
	public static String productId;
	public static String signKey;
	/** ActivityInfo.SCREEN_ORIENTATION_* */
	public static int orientation;
	public static boolean enableDebug;
	public static String dataAnaChannel;
	public static String snsChannelParameter;
	public static boolean isSupportLogout;
	public static String advertiseId;
	public static String adChannelChildId;
	public static String version;
	public static String channel;
	public static String partner;
}
