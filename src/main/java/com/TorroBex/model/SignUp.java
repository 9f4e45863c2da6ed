/*
 * Holds a user id and a verification code that are set through setters and kept as given.
 */
package com.TorroBex.model;

public class SignUp {

    private String userId;
    private String mVerificationCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmVerificationCode(String mVerificationCode) {
        this.mVerificationCode = mVerificationCode;
    }
}
