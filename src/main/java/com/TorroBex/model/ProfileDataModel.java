/*
 * Extends ProfileData with an image path, a float user rating that is 0 when unset, and a token
 * string.
 */
package com.TorroBex.model;

import com.TorroBex.datatypes.ProfileData;

public class ProfileDataModel extends ProfileData {

    private String imagePath;
    private float user_rating;
    private String token;

    public String getImagePath() {
        return imagePath;
    }

    public float getUser_rating() {
        return user_rating;
    }

    public String getToken() {
        return token;
    }
}
