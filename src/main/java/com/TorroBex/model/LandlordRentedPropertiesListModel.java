/*
 * Holds one rented-property entry as plain mutable fields: address parts, a tenant name, four
 * money amounts, an acceptance time, property identifiers, state, status and an image. Every value
 * is stored as a String. Each setter simply replaces its field and each getter returns it, with no
 * validation, parsing or defaulting, so a field that was never set reads back as null. Nothing
 * here ties the fields to one another, so keeping them consistent is left to whatever code fills
 * the object.
 */
package com.TorroBex.model;

public class LandlordRentedPropertiesListModel {

    private String street_address_line_1;
    private String city;
    private String province;
    private String postal_code;
    private String id;
    private String tenant_name;

    /**
     * The four money fields are strings, not numbers, so no arithmetic, rounding or currency
     * handling happens here; a caller that sums or compares them must parse each one and handle
     * null or non-numeric text itself.
     */
    private String rent_amount;
    private String mortgage_amount;
    private String taxes;
    private String maintenance_amount;

    /**
     * Kept as raw text with no date parsing, so its format is whatever the setter was given.
     */
    private String accepted_at;
    /**
     * property_id is a separate field from id; the class never links the two, so code reading this
     * object must pick the one it needs.
     */
    private String property_id;
    private String property_state;
    private String property_status;
    private String property_image;
    private String property_unique_ref_number;
    private String country;
    /**
     * Like every field here, this is never checked or defaulted, so it stays null until
     * setSuit_number is called.
     */
    private String suit_number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public String getRent_amount() {
        return rent_amount;
    }

    public void setRent_amount(String rent_amount) {
        this.rent_amount = rent_amount;
    }

    public String getMortgage_amount() {
        return mortgage_amount;
    }

    public void setMortgage_amount(String mortgage_amount) {
        this.mortgage_amount = mortgage_amount;
    }

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getMaintenance_amount() {
        return maintenance_amount;
    }

    public void setMaintenance_amount(String maintenance_amount) {
        this.maintenance_amount = maintenance_amount;
    }

    public String getAccepted_at() {
        return accepted_at;
    }

    public void setAccepted_at(String accepted_at) {
        this.accepted_at = accepted_at;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getProperty_state() {
        return property_state;
    }

    public void setProperty_state(String property_state) {
        this.property_state = property_state;
    }

    public String getProperty_status() {
        return property_status;
    }

    public void setProperty_status(String property_status) {
        this.property_status = property_status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet_address_line_1() {
        return street_address_line_1;
    }

    public void setStreet_address_line_1(String street_address_line_1) {
        this.street_address_line_1 = street_address_line_1;
    }

    public String getProperty_unique_ref_number() {
        return property_unique_ref_number;
    }

    public void setProperty_unique_ref_number(String property_unique_ref_number) {
        this.property_unique_ref_number = property_unique_ref_number;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getSuit_number() {
        return suit_number;
    }

    public void setSuit_number(String suit_number) {
        this.suit_number = suit_number;
    }

    public String getProperty_image() {
        return property_image;
    }

    public void setProperty_image(String property_image) {
        this.property_image = property_image;
    }
}
