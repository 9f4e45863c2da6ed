/*
 * Bundles five lists (property entries, unit and building amenities, bedrooms and washrooms) and
 * lets them be passed through an Android Parcel. writeToParcel writes the lists one after another,
 * and the private Parcel constructor, reached through CREATOR, reads them back in the same order.
 * Both constructors are private, so outside this class new instances come only from CREATOR.
 */
package com.TorroBex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PropertyData implements Parcelable {
    ArrayList<PropertyLists> propertyLists;
    ArrayList<UnitAmenities> unitAmenities;
    ArrayList<BuildingAmenities> buildingAmenities;
    ArrayList<BedroomLists> bedroomLists;
    ArrayList<WashroomLists> washroomLists;

    public ArrayList<WashroomLists> getWashroomLists() {
        return washroomLists;
    }

    public void setWashroomLists(ArrayList<WashroomLists> washroomLists) {
        this.washroomLists = washroomLists;
    }

    public ArrayList<BedroomLists> getBedroomLists() {
        return bedroomLists;
    }

    public void setBedroomLists(ArrayList<BedroomLists> bedroomLists) {
        this.bedroomLists = bedroomLists;
    }

    public ArrayList<BuildingAmenities> getBuildingAmenities() {
        return buildingAmenities;
    }

    public void setBuildingAmenities(ArrayList<BuildingAmenities> buildingAmenities) {
        this.buildingAmenities = buildingAmenities;
    }

    public ArrayList<UnitAmenities> getUnitAmenities() {
        return unitAmenities;
    }

    public void setUnitAmenities(ArrayList<UnitAmenities> unitAmenities) {
        this.unitAmenities = unitAmenities;
    }

    public ArrayList<PropertyLists> getPropertyLists() {
        return propertyLists;
    }

    public void setPropertyLists(ArrayList<PropertyLists> propertyLists) {
        this.propertyLists = propertyLists;
    }

    /**
     * Assigns each argument to the field of the same name; the parameter order differs from both
     * the field order and the parcel order, so arguments must be matched by name, not position.
     */
    private PropertyData (ArrayList<BedroomLists> bedroomLists,ArrayList<WashroomLists> washroomLists,ArrayList<BuildingAmenities> buildingAmenities, ArrayList<UnitAmenities> unitAmenities,ArrayList<PropertyLists> propertyLists) {
        this.propertyLists = propertyLists;
        this.bedroomLists = bedroomLists;
        this.washroomLists = washroomLists;
        this.buildingAmenities = buildingAmenities;
        this.unitAmenities = unitAmenities;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each list's size and then its elements, or a null marker, so a null
        // list comes back as null after the round trip; every element must be a type that Parcel
        // can write, or writeList throws.
        dest.writeList(propertyLists);
        dest.writeList(bedroomLists);
        dest.writeList(washroomLists);
        dest.writeList(unitAmenities);
        dest.writeList(buildingAmenities);
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PropertyData createFromParcel(Parcel in) {
            return new PropertyData(in);
        }

        public PropertyData[] newArray(int size) {
            return new PropertyData[size];
        }
    };

    // Reads the lists in the same order writeToParcel writes them
    private PropertyData(Parcel in) {
        propertyLists = in.readArrayList(null);
        bedroomLists = in.readArrayList(null);
        washroomLists = in.readArrayList(null);
        unitAmenities = in.readArrayList(null);
        buildingAmenities = in.readArrayList(null);
    }
}
