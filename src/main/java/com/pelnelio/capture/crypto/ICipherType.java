/*
 * Minimal contract for cipher kinds: a display title and nothing else.
 */
package com.pelnelio.capture.crypto;

public interface ICipherType {

	String title();

}
