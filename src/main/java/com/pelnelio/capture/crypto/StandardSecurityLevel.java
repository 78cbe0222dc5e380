/*
 * Defines the eight standard security levels 0 to 7. Each constant derives its encryption flag,
 * MIC length and authentication flag from its level number when it is constructed. Lookup by
 * number relies on the declaration order matching the level values.
 */
package com.pelnelio.capture.crypto;

import com.pelnelio.capture.field.IFieldEnum;

public enum StandardSecurityLevel implements ISecurityLevel, IFieldEnum {
	ZERO(0x00, "No encryption, no MIC."),
	ONE(0x01, "No encryption, 4 byte MIC"),
	TWO(0x02, "No encryption, 8 byte MIC"),
	THREE(0x03, "No encryption, 16 byte MIC"),
	FOUR(0x04, "Encrypted, no MIC"),
	FIVE(0x05, "Encrypted, 4 byte MIC"),
	SIX(0x06, "Encrypted, 8 byte MIC"),
	SEVEN(0x07, "Encrypted, 16 byte MIC");

	private boolean encrypted;
	private boolean authenticated;
	private int level;
	private int micLength;
	private String description;

	static public final int INVALID = 0x80000000;

	/**
	 * Bit 2 of the level selects encryption, bits 0-1 select the MIC length.
	 */
	StandardSecurityLevel(int level, String description) {
		this.level = level;
		this.description = description;

		this.encrypted = (level & 0x04) != 0;

		micLength = level & 0x03;
		// A MIC code of 1, 2 or 3 maps to 4, 8 or 16 bytes. For example, level 6 has low bits 2,
		// giving 1 << 3 = 8, and level 7 has bits 3, giving 16.
		micLength = (micLength == 0) ? 0 : 1 << (micLength + 1);

		// Authentication follows from the MIC length alone, so levels 0 and 4 are unauthenticated.
		authenticated = (micLength != 0);
	}

	@Override
	public String description() {
		return description;
	}

	@Override
	public String title() {
		return description;
	}

	@Override
	public int getLevel() {
		return this.level;
	}

	@Override
	public int getMICLength() {
		return this.micLength;
	}

	@Override
	public boolean isEncrypted() {
		return encrypted;
	}

	@Override
	public boolean isAuthenticated() {
		return authenticated;
	}

	public String toString() {
		return "" + level;
	}

	public static StandardSecurityLevel getLevelFromInt(int i) throws InvalidSecurityLevelException {
		// Indexes values() directly, which works only while the constants stay declared in order 0
		// to 7 so that each ordinal equals its level. Negative values and values of 8 or more
		// throw.
		if (i >= 0 && i < values().length) {
			return values()[i];
		} else {
			throw new InvalidSecurityLevelException(i);
		}
	}
}
