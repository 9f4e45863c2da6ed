/*
 * Favourite work order summary: id, address, category, city and country names, creation time,
 * final price, a favourite flag and a string array of images.
 */
package com.TorroBex.model;

public class FavouriteWorkorderModel {

    private String id;
    private String address;
    private String category_name;
    private String city_name;
    private String country_name;
    private String created_at;
    private String final_price;
    /**
     * is_favourite is a string flag and the only field with a setter, so it can change after the
     * object is filled.
     */
    private String is_favourite;
    private String[] workorder_images;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getFinal_price() {
        return final_price;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String[] getWorkorder_images() {
        return workorder_images;
    }
}
