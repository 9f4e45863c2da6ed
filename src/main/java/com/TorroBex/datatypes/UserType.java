/*
 * Maps each sign-in type to a fixed integer key and back.
 */
package com.TorroBex.datatypes;

public enum UserType {

	Email(2),
	Facebook(0),
	Google(1);
	private final int key;

	UserType(int key) {
		this.key = key;
	}

	public int getKey() {
		return this.key;
	}

	/**
	 * Linear search that returns null for any key other than 0, 1 or 2.
	 */
	public static UserType fromKey(int key) {
		for (UserType r : UserType.values()) {
			if (r.getKey() == key) {
				return r;
			}
		}
		return null;
	}
}
