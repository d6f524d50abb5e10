/*
 * Minimal status-and-message reply; when JHttpClient parses into it, only a null parse result is
 * treated as failure, so a non-success status still arrives through onSuccess.
 */
package com.hj.hjgamesdk.http.response;

/**
 * status 返回
 */
public class Response {
    private String status;
    private String msg;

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
}
