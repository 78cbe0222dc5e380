/*
 * Contract for a cipher mode that decrypts part of a frame and checks its MIC, returning a
 * CryptoMessage.
 */
package com.pelnelio.capture.crypto;

import java.security.GeneralSecurityException;

public interface ICipherMode {
	CryptoMessage decryptAndAuthenticate(byte[] frame, int header, int dataLength, int micOffset, byte[] keyBytes) throws GeneralSecurityException;
}
