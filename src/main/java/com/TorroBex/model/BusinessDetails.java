/*
 * ServiceDetails plus a business_images list, returned as the held reference, null when unset.
 */
package com.TorroBex.model;

import java.util.ArrayList;

public class BusinessDetails extends ServiceDetails {

    private ArrayList<BusinessImages> business_images;

    public ArrayList<BusinessImages> getBusiness_images() {
        return business_images;
    }
}
