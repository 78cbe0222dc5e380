/*
 * Factory contract that reports the SecurityMode it serves and builds an ICipherMode for a given
 * security level.
 */
package com.pelnelio.capture.crypto;

import com.pelnelio.core.util.SecurityMode;

import java.security.GeneralSecurityException;

public interface ICipherModeCreator {
	SecurityMode type();

	ICipherMode createCipherMode(ISecurityLevel level) throws GeneralSecurityException;
}
