/*
 * Holds one public int favourite flag, read directly or through its getter and setter; it defaults
 * to 0.
 */
package com.TorroBex.model;

public class FavouriteDataModel {

    public int is_favourite;

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }
}
