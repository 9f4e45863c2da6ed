/*
 * Declares a class with no fields or methods, so its instances hold no data.
 */
package com.TorroBex.model;

public class LatLng {
}
