/*
 * Same fields as BuildingAmenities under its own type; it adds nothing.
 */
package com.TorroBex.model;

public class UnitAmenities extends BuildingAmenities {
}
