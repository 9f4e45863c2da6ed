/*
 * Reply holding a status code, a message and ImageUpload data in public fields that callers can
 * also write directly.
 */
package com.TorroBex.model;

public class ImageUploadRootModel {
	public int status_code;
	public String message;
	public ImageUpload data;

	public int getStatus_code() {
		return status_code;
	}

	public String getMessage() {
		return message;
	}

	public ImageUpload getData() {
		return data;
	}
}
