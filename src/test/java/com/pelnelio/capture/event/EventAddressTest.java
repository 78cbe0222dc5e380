/*
 * Checks event addresses: setting values by address type, the fixed order of addressTypes,
 * per-type formatting and flavors, IPv6 matching over prefixes, and content-based equality,
 * hashing and cloning.
 */
package com.pelnelio.capture.event;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.core.util.network.Ipv6Address;

import org.junit.jupiter.api.Test;

class EventAddressTest {

	/**
	 * A fixed EUI-64 whose formatted text is asserted below.
	 */
	private static final byte[] EUI = { 0x00, 0x0D, 0x6F, 0x00, 0x01, 0x02, 0x03, (byte) 0xAB };

	/**
	 * Builds 2001:db8::last, where prefix -1 means none; the casts fit values up to 255 and
	 * prefixes up to 127 into a byte.
	 */
	private static Ipv6Address ip(int last, int prefix) {
		byte[] b = new byte[16];
		b[0] = 0x20;
		b[1] = 0x01;
		b[2] = 0x0D;
		b[3] = (byte) 0xB8;
		b[15] = (byte) last;
		return new Ipv6Address(b, (byte) prefix);
	}

	@Test
	void addressesSortAndFormatTheirTypes() {
		IEventAddress a = new EventAddress();
		assertTrue(a.isVoid());
		AddressType.IPV6.set(a, ip(1, -1));
		AddressType.EUI64.set(a, EUI);
		AddressType.PAN_ID.set(a, 0xABCD);
		AddressType.FIFTEENFOUR_MAC_SHORT_ID.set(a, 0x1A2B);
		assertFalse(a.isVoid());
		// Types were set as IPV6, EUI64, PAN_ID, short ID, yet addressTypes must return them in a
		// fixed order unrelated to the order of setting.
		assertArrayEquals(new IEventAddressType<?>[] { AddressType.PAN_ID, AddressType.FIFTEENFOUR_MAC_SHORT_ID,
				AddressType.EUI64, AddressType.IPV6 }, a.addressTypes());

		assertEquals("00:0D:6F:00:01:02:03:AB", AddressType.EUI64.format(EUI));
		assertEquals("1A2B", AddressType.FIFTEENFOUR_MAC_SHORT_ID.format(0x1A2B));
		// IPV6 formats through Ipv6Address.toString, so the zero run becomes "::" and a prefix
		// adds "/32"; a null value formats as the text null.
		assertEquals("2001:db8::1", AddressType.IPV6.format(ip(1, -1)));
		assertEquals("2001:db8::/32", AddressType.IPV6.format(ip(0, 32)));
		assertEquals("null", AddressType.IPV6.format(null));

		assertTrue(AddressType.EUI64.hasFlavor(AddressFlavor.DEVICE_PERMANENT));
		assertTrue(AddressType.ZIGBEE_NETWORK_SHORT_ID.hasFlavor(AddressFlavor.DEVICE_SHORT_ROUTING));
		assertFalse(AddressType.IPV6.hasFlavor(AddressFlavor.NETWORK));
		assertFalse(AddressType.PAN_ID.isMacAddress());
	}

	@Test
	void ipv6AddressesAreSameOverTheShorterPrefix() {
		IEventAddress a = AddressType.IPV6.set(new EventAddress(), ip(1, 64));
		IEventAddress b = AddressType.IPV6.set(new EventAddress(), ip(2, -1));
		// a carries /64 and b none, so only the first 64 bits count and the differing last byte is
		// ignored; with no prefix on either side, all 128 bits count and 1 differs from 2.
		assertTrue(AddressType.IPV6.areSame(a, b));
		assertFalse(AddressType.IPV6.areSame(AddressType.IPV6.set(new EventAddress(), ip(1, -1)), b));
		// A missing IPv6 value on either side, or on both, never counts as the same.
		assertFalse(AddressType.IPV6.areSame(a, new EventAddress()));
		assertFalse(AddressType.IPV6.areSame(new EventAddress(), new EventAddress()));
	}

	@Test
	void addressesCompareByContentAndCloneApart() {
		// Separate EUI clones show that equality compares array content, not identity.
		IEventAddress a = AddressType.EUI64.set(new EventAddress(), EUI.clone());
		AddressType.FIFTEENFOUR_MAC_SHORT_ID.set(a, 0x1234);
		IEventAddress b = AddressType.EUI64.set(new EventAddress(), EUI.clone());
		AddressType.FIFTEENFOUR_MAC_SHORT_ID.set(b, 0x1234);
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());

		// The clone must be independent: changing its short ID leaves b at 0x1234.
		IEventAddress c = b.clone();
		assertEquals(b, c);
		AddressType.FIFTEENFOUR_MAC_SHORT_ID.set(c, 0x9999);
		assertNotEquals(b, c);
		assertEquals(0x1234, AddressType.FIFTEENFOUR_MAC_SHORT_ID.get(b, null));
		assertNotEquals(a, AddressType.EUI64.set(new EventAddress(), EUI));

		IEventAddressType<?>[] all = { AddressType.PAN_ID, AddressType.FIFTEENFOUR_MAC_SHORT_ID,
				AddressType.ZIGBEE_NETWORK_SHORT_ID, AddressType.EUI64, AddressType.IPV6 };
		Object[] values = { 0xABCD, 0x1A2B, 0x0001, EUI, ip(1, -1) };
		IEventAddress forward = new EventAddress();
		IEventAddress backward = new EventAddress();
		// Setting the same five values front to back and back to front must give equal addresses
		// with equal hash codes.
		for (int i = 0; i < all.length; i++) {
			forward.setAddressType(all[i], values[i]);
			backward.setAddressType(all[all.length - 1 - i], values[all.length - 1 - i]);
		}
		assertEquals(forward, backward);
		assertEquals(forward.hashCode(), backward.hashCode());
	}
}
