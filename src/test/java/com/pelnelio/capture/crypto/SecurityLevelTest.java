/*
 * Checks how each standard security level gets its MIC length and encryption from its number, and
 * how CryptoMessage stores its text according to the action it records.
 */
package com.pelnelio.capture.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SecurityLevelTest {

	@Test
	void levelBitsGiveMicLengthAndEncryption() throws InvalidSecurityLevelException {
		// Indexed by level number. Levels 0–3 and 4–7 repeat MIC lengths 0, 4, 8, 16, and levels 4
		// and up are also encrypted, so FIVE has MIC length 4 with encryption.
		int[] micLengths = { 0, 4, 8, 16, 0, 4, 8, 16 };
		for (StandardSecurityLevel level : StandardSecurityLevel.values()) {
			assertEquals(micLengths[level.getLevel()], level.getMICLength());
			assertEquals(level.getLevel() >= 4, level.isEncrypted());
			assertEquals(level.getMICLength() != 0, level.isAuthenticated());
			assertSame(level, StandardSecurityLevel.getLevelFromInt(level.getLevel()));
		}
		assertEquals("5", StandardSecurityLevel.FIVE.toString());
		// 8 is the first number past the table; it must throw, carrying the number and a fixed
		// message.
		InvalidSecurityLevelException e = assertThrows(InvalidSecurityLevelException.class,
				() -> StandardSecurityLevel.getLevelFromInt(8));
		assertEquals(8, e.securityLevel());
		assertEquals("Level 8 not supported.", e.getMessage());
	}

	@Test
	void cryptoMessageKeepsTheTextPerAction() {
		byte[] text = { 1, 2 };
		// The action decides the slot: ENCRYPTED keeps the text as cipher text, DECRYPTED as plain
		// text, and AUTHENTICATED keeps neither. The last argument is what authenticationPassed
		// reports.
		CryptoMessage encrypted = new CryptoMessage(CryptoMessage.ACTION_ENCRYPTED, text, true);
		assertArrayEquals(text, encrypted.getCipherText());
		assertNull(encrypted.getPlainText());
		CryptoMessage decrypted = new CryptoMessage(CryptoMessage.ACTION_DECRYPTED, text, false);
		assertArrayEquals(text, decrypted.getPlainText());
		assertNull(decrypted.getCipherText());
		assertFalse(decrypted.authenticationPassed());
		CryptoMessage authenticated = new CryptoMessage(CryptoMessage.ACTION_AUTHENTICATED, text, true);
		assertNull(authenticated.getPlainText());
		assertNull(authenticated.getCipherText());
		assertTrue(authenticated.authenticationPassed());
	}
}
