/*
 * Groups a property id, reference number and street address, an image title, a first and last
 * name, a header_id, and a work order id and title as string fields with matching accessors.
 */
package com.TorroBex.model;

public class MessageThreadModel {
    /**
     * These fields are public as well as having getters and setters, so code can bypass the
     * accessors; both routes read and write the same field, and neither does any checks.
     */
    public String property_id;
    public String property_unique_ref_number;
    public String street_address_line_1;
    public String image_title;
    public String first_name;
    public String last_name;
    /**
     * header_id and the two workorder fields are independent strings; nothing requires them to be
     * set together, so any one may be null while the others hold values.
     */
    public String header_id;
    public String workorder_id;
    public String workorder_title;

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getProperty_unique_ref_number() {
        return property_unique_ref_number;
    }

    public void setProperty_unique_ref_number(String property_unique_ref_number) {
        this.property_unique_ref_number = property_unique_ref_number;
    }

    public String getStreet_address_line_1() {
        return street_address_line_1;
    }

    public void setStreet_address_line_1(String street_address_line_1) {
        this.street_address_line_1 = street_address_line_1;
    }

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getHeader_id() {
        return header_id;
    }

    public void setHeader_id(String header_id) {
        this.header_id = header_id;
    }

    public String getWorkorder_id() {
        return workorder_id;
    }

    public void setWorkorder_id(String workorder_id) {
        this.workorder_id = workorder_id;
    }

    public String getWorkorder_title() {
        return workorder_title;
    }

    public void setWorkorder_title(String workorder_title) {
        this.workorder_title = workorder_title;
    }
}
