/*
 * Holds an IPv6 address with an optional prefix length. matches compares two addresses bit by bit
 * over the shorter prefix, and toString prints the compressed standard text.
 */
package com.pelnelio.core.util.network;

import java.io.Serializable;

/**
 * An IPv6 address, with a prefix length or -1 for none.
 */
public class Ipv6Address implements Serializable {
	private static final long serialVersionUID = 1L;

	private final byte[] address;
	private final byte prefixLength;

	/**
	 * @param address the 16 address bytes
	 * @param prefixLength the prefix length in bits, -1 for none
	 */
	public Ipv6Address(byte[] address, byte prefixLength) {
		this.address = address;
		this.prefixLength = prefixLength;
	}

	/**
	 * @return true if both hold the same address, compared over the shorter given prefix where
	 *         either has one
	 */
	public boolean matches(Ipv6Address other) {
		// With no prefix on either side all 128 bits count; /64 against no prefix compares only
		// the first 64 bits, so addresses that differ in the last byte still match.
		int bits = 128;
		if (prefixLength >= 0)
			bits = Math.min(bits, prefixLength);
		if (other.prefixLength >= 0)
			bits = Math.min(bits, other.prefixLength);
		for (int i = 0; i < bits; i++) {
			int mask = 0x80 >> (i % 8);
			if ((address[i / 8] & mask) != (other.address[i / 8] & mask))
				return false;
		}
		return true;
	}

	/**
	 * The usual text: lower-case groups without leading zeros, the longest run of two or more zero
	 * groups shortened to "::", and "/prefix" where there is one.
	 */
	@Override
	public String toString() {
		int[] groups = new int[8];
		for (int i = 0; i < 8; i++)
			groups[i] = ((address[2 * i] & 0xFF) << 8) | (address[2 * i + 1] & 0xFF);
		// bestLength starts at 1 so only runs of two or more zero groups win; the strict
		// greater-than keeps the first of equally long runs.
		int bestStart = -1, bestLength = 1;
		for (int i = 0; i < 8; i++) {
			int j = i;
			while (j < 8 && groups[j] == 0)
				j++;
			if (j - i > bestLength) {
				bestStart = i;
				bestLength = j - i;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			if (i == bestStart) {
				sb.append("::");
				// Skips the rest of the zero run; the next group follows "::" directly because a
				// separator is added only after a non-colon character, giving e.g. 2001:db8::1.
				i += bestLength - 1;
				continue;
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':')
				sb.append(':');
			sb.append(Integer.toHexString(groups[i]));
		}
		if (prefixLength >= 0)
			sb.append('/').append(prefixLength);
		return sb.toString();
	}
}
