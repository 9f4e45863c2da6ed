/*
 * Read-only resolved location: city; province id, name and code; country id, code and name; and a
 * latitude and logitute pair.
 */
package com.TorroBex.model;

public class LocationData {

    private String city;
    private String province_id;
    private String province_name;
    private String province_code;
    private String country_id;
    private String country_code;
    private String country_name;
    /**
     * Latitude and logitute are strings, so any arithmetic needs parsing first; both are null when
     * unset.
     */
    private String latitude;
    private String logitute;

    public String getCity() {
        return city;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogitute() {
        return logitute;
    }
}
