/*
 * Read-only reply with an int status code, a message and one MessageDetailData payload.
 */
package com.TorroBex.model;

public class MessageDetailModel {

    private int status_code;
    private String message;
    private MessageDetailData data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public MessageDetailData getData() {
        return data;
    }
}
