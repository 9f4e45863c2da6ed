/*
 * Read-only summary of a business: id, category name, feature image and a postal address split
 * into street, city, province name and postal code, all kept as strings.
 */
package com.TorroBex.model;

public class BusinessModel {

    private String id;
    private String business_category_name;
    /**
     * The feature image is a string, not loaded image data; unset, it reads as null.
     */
    private String feature_image;
    private String street_address;
    private String city;
    /**
     * The province comes only as a name here, with no id or code.
     */
    private String province_name;
    private String postal_code;

    public String getId() {
        return id;
    }

    public String getBusiness_category_name() {
        return business_category_name;
    }

    public String getFeature_image() {
        return feature_image;
    }

    public String getStreet_address() {
        return street_address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getPostal_code() {
        return postal_code;
    }
}
