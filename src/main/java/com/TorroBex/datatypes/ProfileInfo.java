/*
 * Wraps a profile reply: a numeric status code, a message and the profile as data, all read-only
 * here.
 */
package com.TorroBex.datatypes;

public class ProfileInfo {

    private int status_code;
    private String message;
    private ProfileData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ProfileData getData() {
        return data;
    }
}
