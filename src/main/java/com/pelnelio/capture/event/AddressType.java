/*
 * Describes the kinds of address an event can carry, as a fixed set of shared singleton instances,
 * each with a short name, title, priority and two display priorities. Behaviour that differs per
 * kind is chosen by comparing this against those constants by reference, not through subclasses.
 * Comparison and formatting rely on the same reference checks, with IPv6 getting its own matching
 * rule and byte arrays printed in EUI-64 form.
 */
package com.pelnelio.capture.event;

import com.pelnelio.core.util.network.Ipv6Address;
import com.pelnelio.java.utils.FrameUtil;
import com.pelnelio.java.utils.TextUtils;

public class AddressType<T> implements IEventAddressType<T> {
	/**
	 * Constructor argument order is short name, title, priority, group display priority, then
	 * event display priority.
	 */
	public static IEventAddressType<Integer> FIFTEENFOUR_MAC_SHORT_ID =
		new AddressType<Integer>("MAC", "802.15.4 short ID", 10, 10, 10);
	public static IEventAddressType<Integer> ZIGBEE_NETWORK_SHORT_ID =
		new AddressType<Integer>("Nwk", "Zigbee Short Network ID", 50, 9, 11);
	public static IEventAddressType<byte[]> EUI64 =
		new AddressType<byte[]>("EUI64", "IEEE Extended Unique Identifier", 100, 15, 12);
	/**
	 * PAN_ID alone has display priorities of -1 in both contexts.
	 */
	public static IEventAddressType<Integer> PAN_ID =
		new AddressType<Integer>("PanId", "PAN ID", 5, -1, -1);
	public static IEventAddressType<Ipv6Address> IPV6 =
		new AddressType<Ipv6Address>("IPV6", "IPv6 address", 200, 8, 13);

	private final String title;
	private final String shortName;
	private final int priority;
	private final int groupDisplayPriority;
	private final int eventDisplayPriority;

	private AddressType(String shortName, String title, int priority, int groupDisplayPriority,
			int eventDisplayPriority) {
		this.shortName = shortName;
		this.title = title;
		this.priority = priority;
		this.groupDisplayPriority = groupDisplayPriority;
		this.eventDisplayPriority = eventDisplayPriority;
	}

	@Override
	public int displayPriority(boolean isGroup) {
		// Returns the group priority when isGroup is true; for example, MAC gives 10 for groups
		// and 10 for events, while EUI64 gives 15 for groups and 12 for events.
		return isGroup ? groupDisplayPriority : eventDisplayPriority;
	}

	@Override
	public boolean hasFlavor(AddressFlavor flavor) {
		// Each flavor is matched by reference to one constant, so IPV6 has no flavor and any
		// unlisted case falls through to false.
		switch (flavor) {
			case DEVICE_PERMANENT:
				return (this == EUI64);
			case DEVICE_SHORT_MAC:
				return (this == FIFTEENFOUR_MAC_SHORT_ID);
			case DEVICE_SHORT_ROUTING:
				return (this == ZIGBEE_NETWORK_SHORT_ID);
			case NETWORK:
				return (this == PAN_ID);
		}
		return false;
	}

	@Override
	public boolean isMacAddress() {
		// True for every kind except PAN_ID and the network short ID, which means EUI64 and IPV6
		// also count as MAC addresses.
		return this != PAN_ID && this != ZIGBEE_NETWORK_SHORT_ID;
	}

	@Override
	public int priority() {
		return priority;
	}

	@Override
	public boolean areSame(IEventAddress first, IEventAddress second) {
		// For IPv6, two addresses are equal only when both yield a value and matches() accepts
		// them; a missing value on either side gives false. Every other type uses the interface
		// default.
		if (this == IPV6) {
			Ipv6Address ip1 = IPV6.get(first, null);
			Ipv6Address ip2 = IPV6.get(second, null);
			if (ip1 == null || ip2 == null) {
				return false;
			}
			return ip1.matches(ip2);
		} else {
			return IEventAddressType.super.areSame(first, second);
		}
	}

	@Override
	public String shortName() {
		return shortName;
	}

	@Override
	public String title() {
		return title;
	}

	@Override
	public String format(Object value) {
		// An EUI64 value is cast to byte[] unconditionally. Integer values print as 4-digit hex,
		// and byte arrays of any other type are still printed in EUI-64 form.
		if (this == AddressType.EUI64) {
			return FrameUtil.formatEUI64((byte[]) value);
		} else if (value instanceof Integer) {
			return FrameUtil.hex((Integer) value, 4);
		} else if (value instanceof byte[]) {
			return FrameUtil.formatEUI64((byte[]) value);
		} else {
			return TextUtils.print(value);
		}
	}

	/**
	 * Leaves out shortName. Since equals is not overridden, instances compare by identity,
	 * consistent with the reference checks above.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + eventDisplayPriority;
		result = prime * result + groupDisplayPriority;
		result = prime * result + priority;
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}
}
