/*
 * Holds the product id, sign key and orientation, which are fixed by the constructor since they
 * have no setters. It also holds optional location, debug, analytics-key, channel-parameter and
 * logout settings, which have setters and can change later.
 */
package com.bririrex.game.model;

import android.content.pm.ActivityInfo;

/**
 * 游戏传给 initWithConfig 的配置
 */
public class SGGameConfig {

	private String productId;
	private String signKey;
	/**
	 * The only constructor always overwrites this landscape default.
	 */
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	private String location;
	private boolean debugState;
	private String channelAnaDataKey;
	private String channelParameter;
	/**
	 * Stays true unless the game turns it off.
	 */
	private boolean supportLogout = true;

	public SGGameConfig(String productId, String signKey, int orientation) {
		this.productId = productId;
		this.signKey = signKey;
		this.orientation = orientation;
	}

	public String getProductId() {
		return productId;
	}

	public String getSignKey() {
		return signKey;
	}

	/**
	 * The value is an ActivityInfo.SCREEN_ORIENTATION_* constant, as the default above shows.
	 */
	public int getorientation() {
		return orientation;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isDebugState() {
		return debugState;
	}

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	public String getChannelAnaDataKey() {
		return channelAnaDataKey;
	}

	public void setChannelAnaDataKey(String channelAnaDataKey) {
		this.channelAnaDataKey = channelAnaDataKey;
	}

	public String getChannelParameter() {
		return channelParameter;
	}

	public void setChannelParameter(String channelParameter) {
		this.channelParameter = channelParameter;
	}

	public boolean isSupportLogout() {
		return supportLogout;
	}

	public void setSupportLogout(boolean supportLogout) {
		this.supportLogout = supportLogout;
	}
}
