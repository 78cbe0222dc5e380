/*
 * Lists the image tints, NONE plus five colours, in a fixed order.
 */
package com.pelnelio.java.utils.enums;

/**
 * A colour tint applied to an image.
 */
public enum ImageTransform {
	NONE,
	RED,
	BLUE,
	CYAN,
	GREEN,
	MAGENTA;
}
