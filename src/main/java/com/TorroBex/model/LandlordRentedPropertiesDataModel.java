/*
 * Wraps one list of rented property entries. The field is public and the getter returns that same
 * list, so both paths share one reference, which is null until set.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class LandlordRentedPropertiesDataModel {

    public ArrayList<LandlordRentedPropertiesListModel> rented_properties;

    public ArrayList<LandlordRentedPropertiesListModel> getRented_properties() {
        return rented_properties;
    }

    public void setRented_properties(ArrayList<LandlordRentedPropertiesListModel> rented_properties) {
        this.rented_properties = rented_properties;
    }

}
