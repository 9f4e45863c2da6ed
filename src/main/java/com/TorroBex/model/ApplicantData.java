/*
 * Carries one applicant record: names and contact fields, a description, an offer price, hours, a
 * move-in date and a time added, plus two lists of offers and two paging counts. Every value,
 * numbers and dates included, is kept as a String exactly as set, so callers must parse them.
 * Nothing is copied or validated. Getters hand back the stored references, and each field stays
 * null until its setter runs.
 */
package com.TorroBex.model;

import com.TorroBex.activity.QuotesList;

import java.util.ArrayList;

public class ApplicantData {

    private String description;
    private String id;
    /**
     * Price is text, not a number; no currency or format is imposed here.
     */
    private String offer_price;
    private String user_id;
    private String last_name;
    /**
     * Hours are also text; parse them before doing arithmetic.
     */
    private String no_of_hours;
    private String email;
    private String street_address_line_1;
    /**
     * The time added is kept as given, with no parsing or time zone.
     */
    private String added_at;
    private String phone_number;
    private String first_name;
    private String move_in_date;
    /**
     * Elements are of the activity package's QuotesList type. The getter returns this same list,
     * so changes a caller makes show up here.
     */
    private ArrayList<QuotesList> workorder_offers;
    /**
     * Shared the same way as workorder_offers: the stored list itself is returned and may be null.
     */
    private ArrayList<PropertyOfferList> property_offers;
    /**
     * Paging values stay text, so a caller comparing page size with total_results must convert
     * both first.
     */
    private String perpage_result;
    private String total_results;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getNo_of_hours() {
        return no_of_hours;
    }

    public void setNo_of_hours(String no_of_hours) {
        this.no_of_hours = no_of_hours;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStreet_address_line_1() {
        return street_address_line_1;
    }

    public void setStreet_address_line_1(String street_address_line_1) {
        this.street_address_line_1 = street_address_line_1;
    }

    public String getAdded_at() {
        return added_at;
    }

    public void setAdded_at(String added_at) {
        this.added_at = added_at;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getMove_in_date() {
        return move_in_date;
    }

    public void setMove_in_date(String move_in_date) {
        this.move_in_date = move_in_date;
    }

    public ArrayList<QuotesList> getWorkorder_offers() {
        return workorder_offers;
    }

    public void setWorkorder_offers(ArrayList<QuotesList> workorder_offers) {
        this.workorder_offers = workorder_offers;
    }

    public ArrayList<PropertyOfferList> getProperty_offers() {
        return property_offers;
    }

    public void setProperty_offers(ArrayList<PropertyOfferList> property_offers) {
        this.property_offers = property_offers;
    }

    public String getPerpage_result() {
        return perpage_result;
    }

    public void setPerpage_result(String perpage_result) {
        this.perpage_result = perpage_result;
    }

    public String getTotal_results() {
        return total_results;
    }

    public void setTotal_results(String total_results) {
        this.total_results = total_results;
    }
}
