/*
 * Categories of address role that hasFlavor tests. AddressType maps each category to exactly one
 * of its constants.
 */
package com.pelnelio.capture.event;

public enum AddressFlavor {
	DEVICE_PERMANENT,
	DEVICE_SHORT_MAC,
	DEVICE_SHORT_ROUTING,
	NETWORK;
}
