/*
 * Checked exception raised for an unsupported security level number. It keeps the rejected value
 * both in its message and in securityLevel().
 */
package com.pelnelio.capture.crypto;

public class InvalidSecurityLevelException extends Exception {
	private static final long serialVersionUID = -7005948407368738159L;

	private int securityLevel;

	public InvalidSecurityLevelException(int level) {
		super("Level " + level + " not supported.");
		securityLevel = level;
	}

	public int securityLevel() {
		return securityLevel;
	}
}
