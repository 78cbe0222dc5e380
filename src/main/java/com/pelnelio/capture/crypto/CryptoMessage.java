/*
 * Holds the outcome of one crypto operation. The constructor's action code decides which slot
 * receives the processed bytes, and the authentication result is stored separately.
 */
package com.pelnelio.capture.crypto;

public class CryptoMessage {
	private byte[] plainText;
	private byte[] cipherText;

	public static final int ACTION_ENCRYPTED = 1;
	public static final int ACTION_DECRYPTED = 2;
	public static final int ACTION_AUTHENTICATED = 3;

	private final boolean authPassed;

	/**
	 * ENCRYPTED fills only cipherText and DECRYPTED only plainText. AUTHENTICATED or any other
	 * code leaves both null and keeps just authPassed.
	 */
	public CryptoMessage(int action, byte[] processedText, boolean authPassed) {
		if (action == ACTION_ENCRYPTED) {
			cipherText = processedText;
		}
		if (action == ACTION_DECRYPTED) {
			plainText = processedText;
		}
		this.authPassed = authPassed;
	}
	public byte[] getCipherText() {
		return cipherText;
	}
	public byte[] getPlainText() {
		return plainText;
	}
	public boolean authenticationPassed() {
		return authPassed;
	}
}
