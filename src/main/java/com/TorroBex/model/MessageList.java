/*
 * Holds one message as eight string fields: id, content, image title, first name, sender id,
 * subject, image path and sent time. Each has a getter and a setter that do no validation, so any
 * field that was never set reads as null.
 */
package com.TorroBex.model;

public class MessageList {

    private String id;
    private String content;
    private String image_title;
    private String first_name;
    private String sender_id;
    private String message_subject;
    private String image_path;
    /**
     * sent_at is plain text, and nothing here parses it or orders by it, so a caller that wants to
     * sort messages by time must parse whatever format it receives.
     */
    private String sent_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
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

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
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
}
