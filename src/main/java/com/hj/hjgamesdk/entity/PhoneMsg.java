/*
 * Holds an int state, a message and a nested Data record for a phone-binding query.
 */
package com.hj.hjgamesdk.entity;

/**
 * 手机绑定信息
 */
public class PhoneMsg {
    private int state;
    private String msg;
    private Data data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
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

    /**
     * is_bind is an int flag and phone a String; the class does not tie them together, so phone
     * can hold any value whatever is_bind holds.
     */
    public static class Data {
        private int is_bind;
        private String phone;

        public int getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(int is_bind) {
            this.is_bind = is_bind;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
