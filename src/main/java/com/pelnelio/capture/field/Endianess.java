package com.pelnelio.capture.field;

/** Byte order of multi-byte field values.
 */
public enum Endianess {
	/**
	 * Field itself stores byte order as a boolean, true meaning big.
	 */
	LITTLE, BIG
}
