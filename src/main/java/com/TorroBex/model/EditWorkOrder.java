/*
 * Empty class with no fields or methods, so instances hold no state.
 */
package com.TorroBex.model;

public class EditWorkOrder {
}
