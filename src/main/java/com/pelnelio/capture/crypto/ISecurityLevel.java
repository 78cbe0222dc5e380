/*
 * Contract describing a security level: its number, MIC length, and encryption and authentication
 * flags.
 */
package com.pelnelio.capture.crypto;

public interface ISecurityLevel {
	public String description();

	public int getLevel();

	public int getMICLength();

	public boolean isEncrypted();

	public boolean isAuthenticated();
}
