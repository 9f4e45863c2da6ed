/*
 * Read-only reply with an int status code, a message and an ArrayList of NotificationData, handed
 * back as the held list.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class NotificationModel {

    private int status_code;
    private String message;
    private ArrayList<NotificationData> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<NotificationData> getData() {
        return data;
    }
}
