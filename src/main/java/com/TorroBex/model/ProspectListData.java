/*
 * Holds one record of seventeen string fields: a centre latitude and longitude with a radius and
 * location, a price range, bedroom and bathroom counts, start and end dates, push and email notify
 * values, found property ids, a user id, and created and updated times. Every value, numeric or
 * not, is a String with no parsing, so the accessors check no ranges and enforce no relation
 * between fields.
 */
package com.TorroBex.model;

public class ProspectListData {

    /**
     * The coordinates are strings, so a caller building a map point must parse center_lat and
     * center_long itself; Double.parseDouble throws on a null or non-numeric value.
     */
    private String center_long;
    private String price_to;
    private String location;
    private String center_lat;
    /**
     * property_found_ids is a single string, not a list, so splitting it into separate ids is left
     * to the reader.
     */
    private String property_found_ids;
    private String no_of_bedroom;
    /**
     * The notify values are strings too, so there is no boolean default: an unset one reads null,
     * not false.
     */
    private String notify_push;
    private String id;
    private String notify_email;
    private String end_date;
    /**
     * Nothing keeps price_from at or below price_to; for example, a from value of "900" and a to
     * value of "500" are both stored exactly as given.
     */
    private String price_from;
    private String created_at;
    private String user_id;
    /**
     * radius is a bare string with no unit attached here, so its meaning depends entirely on the
     * code that sets and reads it.
     */
    private String radius;
    private String start_date;
    private String no_of_bathroom;
    private String updated_at;

    public String getCenter_long() {
        return center_long;
    }

    public void setCenter_long(String center_long) {
        this.center_long = center_long;
    }

    public String getPrice_to() {
        return price_to;
    }

    public void setPrice_to(String price_to) {
        this.price_to = price_to;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCenter_lat() {
        return center_lat;
    }

    public void setCenter_lat(String center_lat) {
        this.center_lat = center_lat;
    }

    public String getProperty_found_ids() {
        return property_found_ids;
    }

    public void setProperty_found_ids(String property_found_ids) {
        this.property_found_ids = property_found_ids;
    }

    public String getNo_of_bedroom() {
        return no_of_bedroom;
    }

    public void setNo_of_bedroom(String no_of_bedroom) {
        this.no_of_bedroom = no_of_bedroom;
    }

    public String getNotify_push() {
        return notify_push;
    }

    public void setNotify_push(String notify_push) {
        this.notify_push = notify_push;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotify_email() {
        return notify_email;
    }

    public void setNotify_email(String notify_email) {
        this.notify_email = notify_email;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPrice_from() {
        return price_from;
    }

    public void setPrice_from(String price_from) {
        this.price_from = price_from;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getNo_of_bathroom() {
        return no_of_bathroom;
    }

    public void setNo_of_bathroom(String no_of_bathroom) {
        this.no_of_bathroom = no_of_bathroom;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
