/*
 * Static text helper that defers to String.valueOf and thus to toString.
 */
package com.pelnelio.java.utils;

/**
 * Text helpers.
 */
public class TextUtils {

	private TextUtils() {
	}

	/**
	 * @return the value's text, "null" for null
	 */
	public static String print(Object value) {
		return String.valueOf(value);
	}
}
