/*
 * Carries a page of landlord property entries, together with a total result count and an images
 * path that are both kept as Strings.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class LandLordPropertyData {


    /**
     * Package-private, unlike the other two fields. The getter returns this list itself, which is
     * null until set.
     */
    ArrayList<LandLordPropertyDataList> property_data;
    private String total_result;

    public String getTotal_result() {
        return total_result;
    }

    public void setTotal_result(String total_result) {
        this.total_result = total_result;
    }

    private String imagesPath;

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public ArrayList<LandLordPropertyDataList> getProperty_data() {
        return property_data;
    }

    public void setProperty_data(ArrayList<LandLordPropertyDataList> property_data) {
        this.property_data = property_data;
    }



}
