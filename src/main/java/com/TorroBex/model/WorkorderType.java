/*
 * Reuses WorkorderCategoriesModel unchanged: the same id, name and subcategory list under another
 * type name.
 */
package com.TorroBex.model;

public class WorkorderType extends WorkorderCategoriesModel {
}
