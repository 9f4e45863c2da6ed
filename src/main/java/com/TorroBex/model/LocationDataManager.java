/*
 * Mutable location record filled field by field through setters: street, suit, city, province and
 * country ids, names and codes, postel code and a latitude and logitute pair, all strings. Unlike
 * LocationData it adds street, suit and postel_code, and it can be changed after creation.
 */
package com.TorroBex.model;

public class LocationDataManager {

    private String street;
    private String suit;
    private String city;
    private String province_id;
    private String province_name;
    private String province_code;
    private String country_id;
    private String country_code;
    private String country_name;
    private String postel_code;
    /**
     * Coordinates are strings here too, so copying them from LocationData needs no conversion.
     */
    private String latitude;
    private String logitute;

    public String getStreet() {
        return street;
    }

    /**
     * Each setter stores the given value as is, null included, with no validation or trimming.
     */
    public void setStreet(String street) {
        this.street = street;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getPostel_code() {
        return postel_code;
    }

    public void setPostel_code(String postel_code) {
        this.postel_code = postel_code;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Setting latitude alone leaves logitute as it was, so set both together to keep the pair
     * consistent.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLogitute() {
        return logitute;
    }

    public void setLogitute(String logitute) {
        this.logitute = logitute;
    }
}
