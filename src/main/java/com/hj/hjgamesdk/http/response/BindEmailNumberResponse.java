/*
 * Holds status, message and email as Strings; the key is status, not state, so it maps onto
 * replies that use that name.
 */
package com.hj.hjgamesdk.http.response;

/**
 * 绑定邮箱查询的返回
 */
public class BindEmailNumberResponse {
    private String status;
    private String msg;
    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
