/*
 * Holds ten String settings, each with a getter and setter and no validation, so any field left
 * unset stays null and nothing here checks that the needed ones are present.
 */
package com.hj.hjgamesdk.entity;

/**
 * 游戏参数，由游戏填写后传给 HJGameSDK.init
 */
public class GameParams {
    private String gameId;
    private String key;
    private String package_version;
    /**
     * The accessors keep the upper-case name as it stands: getJQServer and setJQServer.
     */
    private String JQServer;
    private String developerServer;
    /**
     * StatisticsManager.getReferer returns a value under the same key from assets/package.json, or
     * an empty String when it is absent.
     */
    private String referer;
    private String platform;
    private String device_imei;
    /**
     * StatisticsManager.getAdParam reads the matching ad_param key from the same assets file.
     */
    private String ad_param;
    private String union;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPackage_version() {
        return package_version;
    }

    public void setPackage_version(String package_version) {
        this.package_version = package_version;
    }

    public String getJQServer() {
        return JQServer;
    }

    public void setJQServer(String JQServer) {
        this.JQServer = JQServer;
    }

    public String getDeveloperServer() {
        return developerServer;
    }

    public void setDeveloperServer(String developerServer) {
        this.developerServer = developerServer;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public String getAd_param() {
        return ad_param;
    }

    public void setAd_param(String ad_param) {
        this.ad_param = ad_param;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }
}
