/*
 * Static upper-case hex formatters built on String.format and java.util.HexFormat.
 */
package com.pelnelio.java.utils;

import java.util.HexFormat;

/**
 * Formats values and byte arrays as hex text.
 */
public class FrameUtil {

	private FrameUtil() {
	}

	/**
	 * @return the value in upper-case hex, zero-padded to at least the given number of digits
	 */
	public static String hex(int value, int digits) {
		// Wider values are not cut: hex(0x1A2B, 2) gives 1A2B, and a negative int prints all eight
		// digits of its two's complement.
		return String.format("%0" + digits + "X", value);
	}

	/**
	 * @return the bytes as colon-separated hex pairs, e.g. 00:0D:6F:...
	 */
	public static String formatEUI64(byte[] eui64) {
		return HexFormat.ofDelimiter(":").withUpperCase().formatHex(eui64);
	}

	/**
	 * @return the bytes as space-separated hex pairs, e.g. 01 AB FF
	 */
	public static String formatByteArray(byte[] bytes) {
		return HexFormat.ofDelimiter(" ").withUpperCase().formatHex(bytes);
	}
}
