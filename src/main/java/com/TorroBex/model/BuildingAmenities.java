/*
 * Read-only amenity with a string id and name plus an AmentiesIcons icon;
 * SearchPropertyAmentiesModel and UnitAmenities extend it unchanged.
 */
package com.TorroBex.model;

public class BuildingAmenities {

    private String id;
    private String name;
    private AmentiesIcons icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AmentiesIcons getIcon() {
        return icon;
    }
}
