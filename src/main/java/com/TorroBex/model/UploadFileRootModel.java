/*
 * Pairs a text status code and message with an ImageUpload result.
 */
package com.TorroBex.model;

public class UploadFileRootModel {
	public String status_code;
	public String message;
	public ImageUpload data;
	
}
