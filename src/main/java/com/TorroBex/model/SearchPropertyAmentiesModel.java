/*
 * Adds nothing to BuildingAmenities; it only gives the same fields another type.
 */
package com.TorroBex.model;

public class SearchPropertyAmentiesModel extends BuildingAmenities {
}
