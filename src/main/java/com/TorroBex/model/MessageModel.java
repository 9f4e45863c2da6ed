/*
 * Read-only reply with an int status code, a message and an ArrayList of MessageData, returned as
 * the held list or null.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class MessageModel {

    private int status_code;
    private String message;
    private ArrayList<MessageData> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MessageData> getData() {
        return data;
    }
}
