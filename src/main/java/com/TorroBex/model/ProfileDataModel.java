package com.TorroBex.model;

import com.TorroBex.datatypes.ProfileData;

public class ProfileDataModel extends ProfileData {

    private String imagePath;
    private float user_rating;

    public String getImagePath() {
        return imagePath;
    }

    public float getUser_rating() {
        return user_rating;
    }
}
