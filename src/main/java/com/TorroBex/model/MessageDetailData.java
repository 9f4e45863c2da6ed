/*
 * Wraps a list of MessageDetailList entries together with two count values kept as strings.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class MessageDetailData {

    private String total_message_count;
    private String message_count;
    /**
     * getMessage_lists returns this same list reference, so a caller that adds or removes entries
     * changes this object's list; it stays null until set.
     */
    private ArrayList<MessageDetailList> message_lists;

    public ArrayList<MessageDetailList> getMessage_lists() {
        return message_lists;
    }

    public void setMessage_lists(ArrayList<MessageDetailList> message_lists) {
        this.message_lists = message_lists;
    }

    public String getTotal_message_count() {
        return total_message_count;
    }

    public void setTotal_message_count(String total_message_count) {
        this.total_message_count = total_message_count;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }
}
