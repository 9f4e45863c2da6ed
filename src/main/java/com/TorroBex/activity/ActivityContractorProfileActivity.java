/*
 * Declares a class with no fields, methods or explicit superclass.
 */
package com.TorroBex.activity;

public class ActivityContractorProfileActivity {

}
