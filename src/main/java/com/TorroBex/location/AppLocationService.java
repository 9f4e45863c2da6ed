package com.TorroBex.location;

/**
 * Only held in unused fields by four screens.
 */
public class AppLocationService {
}
