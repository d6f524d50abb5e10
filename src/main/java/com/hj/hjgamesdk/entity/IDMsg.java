/*
 * Carries an int state, a message and a nested Data record for a real-name check; the state here
 * is an int, unlike the String state in Msg.
 */
package com.hj.hjgamesdk.entity;

/**
 * 实名认证信息
 */
public class IDMsg {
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
     * Nested record with real_auth as an int flag and name and id as Strings; getData() is null
     * when no data was set.
     */
    public static class Data {
        private int real_auth;
        private String name;
        private String id;

        public int getReal_auth() {
            return real_auth;
        }

        public void setReal_auth(int real_auth) {
            this.real_auth = real_auth;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
