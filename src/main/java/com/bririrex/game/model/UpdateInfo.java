/*
 * Immutable holder that UpdateCheckCallback fills from the reply's update, url and at fields,
 * using false or an empty string when they are absent.
 */
package com.bririrex.game.model;

/**
 * 更新检查的结果：是否有新版本及其下载地址，at 为广告或公告的 JSON
 */
public class UpdateInfo {

	private final boolean update;
	private final String url;
	private final String at;

	public UpdateInfo(boolean update, String url, String at) {
		this.update = update;
		this.url = url;
		this.at = at;
	}

	public boolean isUpdate() {
		return update;
	}

	public String getUrl() {
		return url;
	}

	public String getAt() {
		return at;
	}
}
