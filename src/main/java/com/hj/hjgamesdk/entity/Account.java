/*
 * Credentials fixed after construction. The two-argument constructor sets type to "hj_login",
 * while the three-argument one accepts any type.
 */
package com.hj.hjgamesdk.entity;

/**
 * 本地保存的账号；type 为 "qq_login" 表示QQ登录
 */
public class Account {
    private String userName;
    private String password;
    private String type;

    public Account(String userName, String password) {
        this(userName, password, "hj_login");
    }

    public Account(String userName, String password, String type) {
        this.userName = userName;
        this.password = password;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }
}
