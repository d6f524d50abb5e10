/*
 * Holds both a state and a status key plus message, username and a nested Data of auth, phone and
 * code, all Strings; a reply carrying only one of state or status leaves the other null.
 */
package com.hj.hjgamesdk.http.response;

/**
 * 登录返回
 */
public class LoginResponse {
    private String state;
    private String status;
    private String msg;
    private String username;
    private Data data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * These fields are only reachable when the reply had a data object; otherwise getData() is
     * null, so check it before reading auth, phone or code.
     */
    public static class Data {
        private String auth;
        private String phone;
        private String code;

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
