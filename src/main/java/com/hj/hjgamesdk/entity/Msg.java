/*
 * Pairs a state and a message, both Strings, so callers compare state as text rather than as a
 * number.
 */
package com.hj.hjgamesdk.entity;

/**
 * 通用返回
 */
public class Msg {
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
