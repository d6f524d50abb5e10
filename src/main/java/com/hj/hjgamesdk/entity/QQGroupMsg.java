/*
 * Holds an int state, a message and a nested Data record describing a QQ group.
 */
package com.hj.hjgamesdk.entity;

/**
 * 客服QQ群信息
 */
public class QQGroupMsg {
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
     * Three Strings with no parsing here; if icon is handed to ImageLoader.displayImage, a null or
     * empty value is skipped and nothing loads.
     */
    public static class Data {
        private String qq_group;
        private String qq_group_key;
        private String icon;

        public String getQq_group() {
            return qq_group;
        }

        public void setQq_group(String qq_group) {
            this.qq_group = qq_group;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public void setQq_group_key(String qq_group_key) {
            this.qq_group_key = qq_group_key;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
