/*
 * Holds one landlord property entry: id, reference number, address, location, city, state and
 * country, price, status and type, bedroom and washroom counts, square feet, availability date, an
 * image list, an amenity list and a tenant rating. All but the rating are Strings, so prices,
 * counts and dates must be parsed before use. The rating is a float that defaults to 0 when never
 * set. Arrays and lists are stored and returned by reference, and every object field is null until
 * its setter runs.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class LandLordPropertyDataList {

    private String id;
    private String address;
    /**
     * An array, not a list, so its length is fixed once set, and a caller holding it can overwrite
     * elements in place.
     */
    private String[] property_images;
    /**
     * Price is text too; no currency or number format is applied here.
     */
    private String property_price;
    private String property_status;
    private String property_type;
    private String property_unique_ref_no;
    /**
     * Counts stay as text, e.g. "3", so parse them before arithmetic or numeric sorting.
     */
    private String bedroom;
    private String country_name;
    private String city_name;
    private String square_feet;
    /**
     * A primitive float, so an unset rating reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private float tenant_rating;
    /**
     * Public as well as exposed through accessors, so it can be replaced without going through the
     * setter.
     */
    public ArrayList<SearchPropertyAmentiesModel> property_amenities;
    /**
     * Kept as given, with no date parsing or format check.
     */
    private String available_from;
    private String property_state;
    private String location;
    private String washroom;

    public float getTenant_rating() {
        return tenant_rating;
    }

    public void setTenant_rating(float tenant_rating) {
        this.tenant_rating = tenant_rating;
    }

    public String getSquare_feet() {
        return square_feet;
    }

    public void setSquare_feet(String square_feet) {
        this.square_feet = square_feet;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getWashroom() {
        return washroom;
    }

    public void setWashroom(String washroom) {
        this.washroom = washroom;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProperty_state() {
        return property_state;
    }

    public void setProperty_state(String property_state) {
        this.property_state = property_state;
    }

    public String getAvailable_from() {
        return available_from;
    }

    public void setAvailable_from(String available_from) {
        this.available_from = available_from;
    }

    public ArrayList<SearchPropertyAmentiesModel> getProperty_amenities() {
        return property_amenities;
    }

    public void setProperty_amenities(ArrayList<SearchPropertyAmentiesModel> property_amenities) {
        this.property_amenities = property_amenities;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getBedroom() {
        return bedroom;
    }

    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }

    public String getProperty_unique_ref_no() {
        return property_unique_ref_no;
    }

    public void setProperty_unique_ref_no(String property_unique_ref_no) {
        this.property_unique_ref_no = property_unique_ref_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getProperty_status() {
        return property_status;
    }

    public void setProperty_status(String property_status) {
        this.property_status = property_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String[] getProperty_images() {
        return property_images;
    }

    public void setProperty_images(String[] property_images) {
        this.property_images = property_images;
    }

    public String getProperty_price() {
        return property_price;
    }

    public void setProperty_price(String property_price) {
        this.property_price = property_price;
    }

}
