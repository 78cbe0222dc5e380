/*
 * Static helpers for content equality and for turning hex text back into bytes.
 */
package com.pelnelio.java.utils;

import java.io.ByteArrayOutputStream;
import java.util.HexFormat;
import java.util.Objects;

/**
 * Language helpers.
 */
public class LangUtilities {

	private LangUtilities() {
	}

	/**
	 * @return true if both are null, or equal, arrays compared by content
	 */
	public static boolean equals(Object a, Object b) {
		return Objects.deepEquals(a, b);
	}

	/**
	 * Reads hex byte pairs, as FrameUtil.formatByteArray writes them, back to bytes.
	 * 
	 * @throws IllegalArgumentException if the text is not hex byte pairs
	 */
	public static byte[] parseBytes(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A token may hold several byte pairs, so "01AB FF" gives three bytes; blank text gives an
		// empty array, and an odd-length token throws.
		for (String token : text.trim().split("\\s+"))
			out.writeBytes(HexFormat.of().parseHex(token));
		return out.toByteArray();
	}
}
