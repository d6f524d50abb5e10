/*
 * Holds state and message as Strings, the same shape as Msg, for replies carrying only a result
 * code and text.
 */
package com.hj.hjgamesdk.http.response;

/**
 * 绑定手机、实名认证、修改密码、注销的返回
 */
public class BindPhoneNumberResponse {
    private String state;
    private String msg;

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
}
