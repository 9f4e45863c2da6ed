/*
 * Holds one message summary: an id, a first name, an image path, a subject, a sent time and an
 * unread count, all as strings except the count.
 */
package com.TorroBex.model;

public class MessageData {

    private String id;
    private String first_name;
    private String image_path;
    private String message_subject;
    private String sent_at;
    /**
     * Unlike the other fields, this is a primitive int, so it reads 0 rather than null before
     * setUnreadmsgcount is called, and a real count of zero can't be told apart from an unset one.
     */
    private int unreadmsgcount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getMessage_subject() {
        return message_subject;
    }

    public void setMessage_subject(String message_subject) {
        this.message_subject = message_subject;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getSent_at() {
        return sent_at;
    }

    public void setSent_at(String sent_at) {
        this.sent_at = sent_at;
    }

    public int getUnreadmsgcount() {
        return unreadmsgcount;
    }

    public void setUnreadmsgcount(int unreadmsgcount) {
        this.unreadmsgcount = unreadmsgcount;
    }
}
