/*
 * Holds one notification as string fields: a type, text, image path and added time, ids for the
 * notification itself, the sender, a reference, a property and a work order, plus a tab value,
 * type and action ids and a url. Getters return each field and setters replace it without checks,
 * so any unset field reads as null.
 */
package com.TorroBex.model;

public class NotificationData {

    private String type;
    /**
     * id and notification_id are two distinct fields; nothing here copies one into the other, so
     * code must read the one that was actually set.
     */
    private String id;
    private String image_path;
    private String notification_text;
    private String added_at;
    private String sender_id;
    /**
     * This one declaration creates eight separate private String fields, and each of them still
     * has its own getter and setter below.
     */
    private String ref_id,notification_id, notify_tab,notification_type_id, url,property_id,workorder_id,action_type_id;

    public String getWorkorder_id() {
        return workorder_id;
    }

    public void setWorkorder_id(String workorder_id) {
        this.workorder_id = workorder_id;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public String getAdded_at() {
        return added_at;
    }

    public void setAdded_at(String added_at) {
        this.added_at = added_at;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotify_tab() {
        return notify_tab;
    }

    public void setNotify_tab(String notify_tab) {
        this.notify_tab = notify_tab;
    }

    public String getNotification_type_id() {
        return notification_type_id;
    }

    public void setNotification_type_id(String notification_type_id) {
        this.notification_type_id = notification_type_id;
    }

    /**
     * url is kept as raw text and is never parsed or checked here, so a malformed or empty value
     * passes straight through to callers.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction_type_id() {
        return action_type_id;
    }

    public void setAction_type_id(String action_type_id) {
        this.action_type_id = action_type_id;
    }
}
