/*
 * Holds three user contact strings, email, mobile and qq, each with a plain getter and setter and
 * no format checks.
 */
package com.sydalor.data;

public class UserMainData {

    private String email;
    private String mobile;
    private String qq;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
