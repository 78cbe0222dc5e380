/*
 * Forwards equality to LangUtilities.equals, so arrays, nested ones included, compare by content.
 */
package com.pelnelio.java.utils;

/**
 * Object helpers.
 */
public class ObjectUtils {

	private ObjectUtils() {
	}

	/**
	 * @return true if both are null, or equal, arrays compared by content
	 */
	public static boolean equals(Object a, Object b) {
		return LangUtilities.equals(a, b);
	}
}
