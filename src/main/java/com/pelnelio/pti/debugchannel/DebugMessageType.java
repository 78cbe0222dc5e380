/*
 * Maps each message type to its wire code; get finds the type for a code read off the wire.
 */
package com.pelnelio.pti.debugchannel;

/**
 * The types of debug-channel messages, each with its code on the wire.
 */
public enum DebugMessageType {
	PRINTF(0x01),
	PACKET_TRACE(0x02),
	EFR_TX(0x03),
	EFR_RX(0x04);

	private final int code;

	DebugMessageType(int code) {
		this.code = code;
	}

	/**
	 * @return the message type with the given wire code, or null for an unknown code
	 */
	public static DebugMessageType get(int code) {
		// A linear scan; a code such as 0x7F matches nothing and gives null.
		for (DebugMessageType t : values()) {
			if (t.code == code)
				return t;
		}
		return null;
	}
}
