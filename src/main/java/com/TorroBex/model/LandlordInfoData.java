/*
 * Read-only landlord contact: first and last name, email and phone number, with a property id, a
 * property user id and an invitation_sent value, every field a string.
 */
package com.TorroBex.model;

public class LandlordInfoData {

    private String first_name;
    private String last_name;
    private String email;
    private String phone_number;
    private String property_id;
    private String property_user_id;
    /**
     * invitation_sent is a string, not a boolean, so compare its text.
     */
    private String invitation_sent;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getProperty_id() {
        return property_id;
    }

    public String getProperty_user_id() {
        return property_user_id;
    }

    public String getInvitation_sent() {
        return invitation_sent;
    }
}
