/*
 * Plain holder for an account reply: state and msg strings plus a nested Data with a VIP flag and
 * a last login time, both kept as strings. Every field starts null and is filled only through the
 * setters.
 */
package com.hj.hjgamesdk.entity;

/**
 * 账号信息
 */
public class AccountMsg {
    private String state;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading getIs_vip or
     * getLast_login_time.
     */
    private Data data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String is_vip;
        private String last_login_time;

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }
    }
}
