/*
 * Holds one role's account, server and role values plus an update time, all as plain Strings with
 * a getter and setter each and no checks, so any field left unset stays null.
 */
package com.hj.hjgamesdk.entity;

/**
 * 角色数据上报
 */
public class Entrydata {
    private String uid;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * The level is kept as text, not a number, so callers pass and read it as a String.
     */
    private String role_level;
    /**
     * Also a String; nothing in this class sets or checks its format.
     */
    private String update_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
