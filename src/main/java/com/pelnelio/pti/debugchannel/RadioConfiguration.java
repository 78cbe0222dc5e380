/*
 * Radio settings that turn a payload length into air time.
 */
package com.pelnelio.pti.debugchannel;

/**
 * Radio configurations, each with its bit rate.
 */
public enum RadioConfiguration {
	/** IEEE 802.15.4 at 2.4 GHz: 250 kbit/s, 32 µs a byte. */
	FIFTEENFOUR(250000);

	private final int bitsPerSecond;

	RadioConfiguration(int bitsPerSecond) {
		this.bitsPerSecond = bitsPerSecond;
	}

	/**
	 * @return the time in microseconds that the given number of bytes takes on air
	 */
	public long airTime(int byteCount) {
		// Long arithmetic keeps byteCount × 8,000,000 from overflowing an int; at 250000 bit/s six
		// bytes take 192 µs, and the division truncates.
		return byteCount * 8L * 1000000L / bitsPerSecond;
	}
}
