/*
 * Read-only offer entry of id, date, image name and message, all strings; the date is not parsed.
 */
package com.TorroBex.model;

public class PropertyOfferList {

    private String id;
    private String date;
    private String image_name;
    private String message;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getMessage() {
        return message;
    }
}
