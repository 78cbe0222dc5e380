/*
 * Contract for deriving a key from a root key, limited to selected CipherType kinds.
 */
package com.pelnelio.capture.crypto;

public interface IKeyMangler {
	byte[] mangle(byte[] rootKey);
	boolean isAppliedTo(CipherType key);
}
