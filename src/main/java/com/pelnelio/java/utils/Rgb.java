/*
 * Stores one colour's red, green and blue parts as given, in final fields.
 */
package com.pelnelio.java.utils;

/**
 * A colour of red, green and blue parts, each 0 to 255.
 */
public class Rgb {
	private final int red;
	private final int green;
	private final int blue;

	public Rgb(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
