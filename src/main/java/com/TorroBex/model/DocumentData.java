/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.TorroBex.model;

public class DocumentData {
}
