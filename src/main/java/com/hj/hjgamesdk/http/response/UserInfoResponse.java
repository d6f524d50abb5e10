/*
 * Holds profile fields as Strings except bind_cellphone, which is an int; a missing key leaves a
 * String null and the int at zero.
 */
package com.hj.hjgamesdk.http.response;

/**
 * 用户信息
 */
public class UserInfoResponse {
    private String status;
    private String username;
    /**
     * Being an int, an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int bind_cellphone;
    private String phone;
    private String photo;
    private String question;
    private String email;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getBind_cellphone() {
        return bind_cellphone;
    }

    public void setBind_cellphone(int bind_cellphone) {
        this.bind_cellphone = bind_cellphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
