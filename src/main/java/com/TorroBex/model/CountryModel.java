/*
 * Holds one country as four Strings: an id, a title, an iso2_code and an active flag.
 */
package com.TorroBex.model;

public class CountryModel {
    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_title() {
        return country_title;
    }

    public void setCountry_title(String country_title) {
        this.country_title = country_title;
    }

    public String getIso2_code() {
        return iso2_code;
    }

    public void setIso2_code(String iso2_code) {
        this.iso2_code = iso2_code;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    /**
     * The fields are public as well as behind getters and setters, so any code can change them
     * directly. Nothing checks the flag or the code format.
     */
    public String country_id;
    public String country_title;
    public String iso2_code;
    public String is_active;
}
